/*
 * Holds one shared boxed Integer constant, DEFAULT_VALUE, set to 21.
 */
package app.icmp;

public final class DefaultValues {
    public static final Integer DEFAULT_VALUE = 21;
}
