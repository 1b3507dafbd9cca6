/*
 * Mutable pair of start and end longs; nothing checks that start is not after end.
 */
package app.icmp;

public final class TimeRange {
    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
