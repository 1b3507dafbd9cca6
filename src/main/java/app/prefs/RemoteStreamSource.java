/*
 * SampleSource with an offset and interval that drives a timed flow and, when the offset passes
 * DurationChecks.isNonNegative, an event flow built from a NetworkMonitor's state. Each call
 * builds a new flow, and a flow is empty when its check fails.
 */
package app.prefs;

import app.connectivity.DelegatedListInsertAdapter;
import app.connectivity.FlowFactory;
import app.connectivity.NetworkMonitor;
import app.connectivity.SampleSource;
import model.net.DurationChecks;

public final class RemoteStreamSource implements SampleSource {
    public final long offset;
    public final long interval;
    public final NetworkMonitor source;

    public RemoteStreamSource(long offset, long interval, NetworkMonitor networkMonitor) {
        this.offset = offset;
        this.interval = interval;
        this.source = networkMonitor;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow periodicFlow() {
        // Same gate as the event flow, but on the interval: timerFlow is built only when
        // isNonNegative accepts it.
        return DurationChecks.isNonNegative(this.interval) ? timerFlow() : kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }

    @Override
    public final kotlinx.coroutines.flow.Flow eventFlow() {
        return DurationChecks.isNonNegative(this.offset) ? monitorFlow() : kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }

    @Override
    public final long getInterval() {
        return this.interval;
    }

    public final kotlinx.coroutines.flow.Flow timerFlow() {
        long j = this.interval;
        return FlowFactory.timedFlow(j, new TimerBlock(this, null));
    }

    /**
     * locationCheck is evaluated once, when this method runs and not when the flow is collected,
     * so a flow built while it returned false stays empty.
     */
    public final kotlinx.coroutines.flow.Flow monitorFlow() {
        UnitFlow unitFlow;
        NetworkMonitor networkMonitor = this.source;
        if (((Boolean) networkMonitor.locationCheck.invoke()).booleanValue()) {
            kotlinx.coroutines.flow.StateFlow stateFlow = networkMonitor.stateFlow;
            // Each state from stateFlow passes through DelegatedListInsertAdapter and then
            // UnitFlow before it reaches the collector.
            unitFlow = new UnitFlow(new DelegatedListInsertAdapter(stateFlow));
        } else {
            unitFlow = new UnitFlow(kotlinx.coroutines.flow.FlowKt.emptyFlow());
        }
        return unitFlow;
    }
}
