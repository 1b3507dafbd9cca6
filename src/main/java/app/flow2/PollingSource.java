package app.flow2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.connectivity.FlowFactory;
import app.connectivity.MappedFlow;
import app.connectivity.NetworkMonitor;
import app.connectivity.SampleSource;
import model.net.DurationChecks;

/**
 * {@link SampleSource} offering a timed flow and a flow derived from a {@link NetworkMonitor}.
 */
public final class PollingSource implements SampleSource {
    public final long startMs;
    public final long timeoutMs;
    public final NetworkMonitor session;
    /**
     * Starts false; nothing in this class reads or sets it.
     */
    public final AtomicBoolean started = new AtomicBoolean();

    public PollingSource(long startMs, long timeoutMs, NetworkMonitor session) {
        this.startMs = startMs;
        this.timeoutMs = timeoutMs;
        this.session = session;
    }

    @Override
    public Flow timedFlow() {
        // A negative timeout yields the empty flow from h_2.k() instead of a timed one.
        return DurationChecks.isNonNegative(timeoutMs) ? makeTimedFlow() : FlowKt.emptyFlow();
    }

    @Override
    public Flow networkFlow() {
        // A negative start value yields the empty flow, so no network state is observed.
        return DurationChecks.isNonNegative(startMs) ? makeNetFlow() : FlowKt.emptyFlow();
    }

    @Override public long getStartMs() { return startMs; }
    @Override public long getTimeoutMs() { return timeoutMs; }

    /** Builds the timed flow. */
    public final Flow makeTimedFlow() {
        return FlowFactory.timedFlow(timeoutMs,
                new TimedFlowBlock(this, null));
    }

    /** Builds the network-derived flow when the monitor's check passes, else an empty one. */
    public final Flow makeNetFlow() {
        // The monitor's check runs once, when the flow is built, not on each collection; if it
        // fails the gate wraps an empty flow.
        Flow base = (Boolean) session.locationCheck.invoke()
                ? new MappedFlow(session.stateFlow)
                : FlowKt.emptyFlow();
        // Both branches are wrapped, so collection always goes through the gating collector.
        return new GatedFlow(base, this);
    }
}
