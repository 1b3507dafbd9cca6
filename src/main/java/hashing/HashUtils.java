/*
 * Hashing helper.
 */
package hashing;

public abstract class HashUtils {
    /**
     * Adds the string's hash (0 for null) to b and multiplies by c, as LongMixer.combine does for
     * longs.
     */
    public static int combine(String a, int b, int c) {
        // combine("a", 1, 31) gives (97 + 1) * 31 = 3038; large results wrap around in int
        // arithmetic.
        return ((a == null ? 0 : a.hashCode()) + b) * c;
    }
}
