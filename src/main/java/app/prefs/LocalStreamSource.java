/*
 * SampleSource with a fixed offset and interval. Its periodic flow ticks through
 * FlowFactory.timedFlow, and its event flow is empty.
 */
package app.prefs;

import app.connectivity.FlowFactory;
import app.connectivity.SampleSource;
import app.telephony.TelephonySource;
import model.net.DurationChecks;

public final class LocalStreamSource implements SampleSource {
    public final long offset;
    public final long interval;
    public final TelephonySource source;

    public LocalStreamSource(long offset, long interval, TelephonySource source) {
        this.offset = offset;
        this.interval = interval;
        this.source = source;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow periodicFlow() {
        // timerFlow is built only when DurationChecks.isNonNegative accepts the interval;
        // otherwise collectors get an empty flow that completes at once.
        return DurationChecks.isNonNegative(this.interval) ? timerFlow() : kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }

    @Override
    public final kotlinx.coroutines.flow.Flow eventFlow() {
        // Both branches yield an empty flow, so this source emits no events whatever the offset
        // is.
        return DurationChecks.isNonNegative(this.offset) ? kotlinx.coroutines.flow.FlowKt.emptyFlow() : kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }

    @Override
    public final long getInterval() {
        return this.interval;
    }

    public final kotlinx.coroutines.flow.Flow timerFlow() {
        // Each call builds a new timed flow driven by a ConnectivityMonitor block bound to this
        // source.
        return FlowFactory.timedFlow(this.interval, new ConnectivityMonitor(this, null));
    }
}
