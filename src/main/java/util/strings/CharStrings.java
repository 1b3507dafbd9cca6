/*
 * Holds one-character strings made from fixed char codes and hands them out through static getters
 * and three join methods. Every field is filled once during class initialization, in declaration
 * order, before the static block runs, so any static method sees all of them set. The getters
 * return the cached instances, while the join methods build a new string from a fixed sequence of
 * fields on each call.
 */
package util.strings;

/**
 * Utility class for building strings from character codes.
 */
public final class CharStrings {
    /**
     * INSTANCE is a shared object, but every member reads only static fields, so calls need no
     * instance.
     */
    public static final CharStrings INSTANCE = new CharStrings();
    /**
     * Each field holds the single char whose code appears in its name. String.valueOf is not a
     * constant expression, so these are not compile-time constants and are set when the class
     * loads.
     */
    public static final String charCode101 = String.valueOf((char) 101);
    public static final String charCode100 = String.valueOf((char) 100);
    public static final String charCode99 = String.valueOf((char) 99);
    public static final String charCode111 = String.valueOf((char) 111);
    public static final String charCode110 = String.valueOf((char) 110);
    public static final String charCode115 = String.valueOf((char) 115);
    public static final String charCode116 = String.valueOf((char) 116);
    public static final String charCode114 = String.valueOf((char) 114);
    public static final String charCode97 = String.valueOf((char) 97);
    public static final String charCode105 = String.valueOf((char) 105);
    public static final String charCode118 = String.valueOf((char) 118);
    public static final String charCode108 = String.valueOf((char) 108);
    public static final String charCode122 = String.valueOf((char) 122);
    public static final String charCode121 = String.valueOf((char) 121);
    public static final String charCode120 = String.valueOf((char) 120);
    public static final String charCode119 = String.valueOf((char) 119);
    public static final String charCode95 = String.valueOf((char) 95);
    public static final String charCode109 = String.valueOf((char) 109);
    public static final String charCode112 = String.valueOf((char) 112);
    public static final String charCode107 = String.valueOf((char) 107);
    public static final String charCode104 = String.valueOf((char) 104);
    public static final String charCode103 = String.valueOf((char) 103);
    public static final String charCode102 = String.valueOf((char) 102);
    public static final String charCode98 = String.valueOf((char) 98);
    public static final String charCode113 = String.valueOf((char) 113);
    public static final String charCode117 = String.valueOf((char) 117);

    static {
        // result is not kept
        String.valueOf((char) 106);
    }

    /**
     * Getters exist for 23 of the 26 fields; charCode122, charCode119 and charCode113 are reached
     * only through the fields themselves.
     */
    public static String getCharCode101() {
        return charCode101;
    }

    public static String getCharCode100() {
        return charCode100;
    }

    public static String getCharCode105() {
        return charCode105;
    }

    public static String getCharCode97() {
        return charCode97;
    }

    /**
     * Joins ten fields in a fixed order, with charCode110 and charCode116 each appearing twice, so
     * reordering the terms changes the result. Because the fields are not constants, the
     * concatenation runs on every call.
     */
    public static String concatFirst() {
        return charCode99 + charCode111 + charCode110 + charCode115 + charCode116 + charCode114 + charCode97 + charCode105 + charCode110 + charCode116;
    }

    public static String getCharCode102() {
        return charCode102;
    }

    public static String getCharCode98() {
        return charCode98;
    }

    public static String getCharCode104() {
        return charCode104;
    }

    public static String getCharCode103() {
        return charCode103;
    }

    public static String getCharCode99() {
        return charCode99;
    }

    public static String getCharCode121() {
        return charCode121;
    }

    public static String getCharCode120() {
        return charCode120;
    }

    public static String getCharCode116() {
        return charCode116;
    }

    public static String getCharCode118() {
        return charCode118;
    }

    public static String getCharCode117() {
        return charCode117;
    }

    public static String getCharCode95() {
        return charCode95;
    }

    public static String getCharCode110() {
        return charCode110;
    }

    public static String getCharCode109() {
        return charCode109;
    }

    public static String getCharCode115() {
        return charCode115;
    }

    /**
     * Joins eight distinct fields into an eight-character string, built fresh on each call.
     */
    public static String concatSecond() {
        return charCode105 + charCode110 + charCode116 + charCode101 + charCode114 + charCode118 + charCode97 + charCode108;
    }

    /**
     * Joins eight fields, with charCode111 used twice; the order of the terms sets the result.
     */
    public static String concatThird() {
        return charCode108 + charCode111 + charCode99 + charCode97 + charCode116 + charCode105 + charCode111 + charCode110;
    }

    public static String getCharCode111() {
        return charCode111;
    }

    public static String getCharCode107() {
        return charCode107;
    }

    public static String getCharCode114() {
        return charCode114;
    }

    public static String getCharCode112() {
        return charCode112;
    }

    public static String getCharCode108() {
        return charCode108;
    }
}
