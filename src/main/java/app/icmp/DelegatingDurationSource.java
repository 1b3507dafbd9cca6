/*
 * Supplies a duration source whose reported length is read live from a timer's elapsed time, with
 * config handed to the base class.
 */
package app.icmp;

public final class DelegatingDurationSource extends DurationSource {
    public final DurationTimer delegate;

    public DelegatingDurationSource(DurationTimer timer, SourceConfig config) {
        super(config);
        this.delegate = timer;
    }

    @Override
    public long getDurationMillis() {
        return delegate.getElapsedMillis();
    }
}
