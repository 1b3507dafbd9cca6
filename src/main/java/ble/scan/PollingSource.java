/*
 * Supplies a sampling schedule made of an initial delay and a period, plus the flows built from
 * them. The period decides the main flow: when it is non-negative, flowForPeriod returns a timed
 * flow from FlowFactory that drives a PollingTick bound to this instance; otherwise it returns an
 * empty flow. The getters hand the constructor values back unchanged.
 */
package ble.scan;

import app.connectivity.FlowFactory;
import app.connectivity.SampleSource;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import model.net.DurationChecks;
import permission.state.PermissionStateReader;

public final class PollingSource implements SampleSource {
    public final long initialDelay;
    public final long period;
    public final PermissionStateReader source;

    public PollingSource(long initialDelay, long period, PermissionStateReader permissionStateReader) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.source = permissionStateReader;
    }

    @Override // app.connectivity.SampleSource
    public final long getInitialDelay() {
        return this.initialDelay;
    }

    @Override // app.connectivity.SampleSource
    public final Flow flowForPeriod() {
        // A negative period produces an empty flow rather than a timed one, so no ticks are ever
        // emitted for it.
        if (DurationChecks.isNonNegative(this.period)) {
            return periodicFlow();
        }
        return FlowKt.emptyFlow();
    }

    @Override // app.connectivity.SampleSource
    public final Flow emptyFlow() {
        if (DurationChecks.isNonNegative(this.initialDelay)) {
            return FlowKt.emptyFlow();
        }
        return FlowKt.emptyFlow();
    }

    @Override // app.connectivity.SampleSource
    public final long getPeriod() {
        return this.period;
    }

    /**
     * Each call builds a new timed flow, ticking at this.period, with a fresh PollingTick that
     * holds a reference back to this source.
     */
    public final Flow periodicFlow() {
        return FlowFactory.timedFlow(this.period, new PollingTick(this, null));
    }
}
