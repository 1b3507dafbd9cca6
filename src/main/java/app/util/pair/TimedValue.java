/*
 * Holds a timestamp with a boxed Integer count; both fields are final and are set once by the
 * constructor.
 */
package app.util.pair;

public final class TimedValue {

    public final Integer count;

    public final long timestamp;

    public TimedValue(long timestamp, Integer count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}
