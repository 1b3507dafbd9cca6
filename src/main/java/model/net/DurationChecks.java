/*
 * Tests whether a duration is zero or greater; zero counts as non-negative.
 */
package model.net;

public abstract class DurationChecks {
    public static final boolean isNonNegative(long duration) {
        return duration >= 0;
    }
}
