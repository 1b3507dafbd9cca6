/*
 * Joins two strings into one key by plain concatenation, so ("ab", "c") and ("a", "bc") both give
 * "abc".
 */
package model.net;

public final class CompositeKey {
    public final String value;

    public CompositeKey(String a, String b) {
        this.value = a + b;
    }
}
