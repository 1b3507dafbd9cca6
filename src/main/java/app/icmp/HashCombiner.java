/*
 * Folds a double into a running hash as (Double.hashCode(d) + i) * i2.
 */
package app.icmp;

public final class HashCombiner {

    public static int combineDoubleHash(double d, int i, int i2) {
        return (Double.hashCode(d) + i) * i2;
    }
}
