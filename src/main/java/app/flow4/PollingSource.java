/*
 * Supplies two flows for a NetworkMonitor-backed sampler. One is a timed flow over windowMillis
 * that runs an ExclusiveRefreshAction bound to this instance. The other feeds the monitor's state
 * through a MappedFlow tied back to this source. Each flow is built only when
 * DurationChecks.isNonNegative accepts the matching duration; otherwise an empty flow is returned.
 */
package app.flow4;

import java.util.concurrent.atomic.AtomicBoolean;

import app.connectivity.FlowFactory;
import app.connectivity.NetworkMonitor;
import app.connectivity.SampleSource;
import app.connectivity.TransformedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import model.net.DurationChecks;

public final class PollingSource implements SampleSource {
	
	public final long delayMillis;
	public final long windowMillis;
	public final NetworkMonitor scope;
	public final AtomicBoolean started;
	
	
	public PollingSource(long delayMillis, long windowMillis, NetworkMonitor monitor) {
		this.delayMillis = delayMillis;
		this.windowMillis = windowMillis;
		scope = monitor;
		started = new AtomicBoolean(false);
	}
	
	@Override
	public final long getDelayMillis() {
		return delayMillis;
	}
	
	@Override
	public final Flow flowWhenWindowSet() {
		if ( DurationChecks.isNonNegative(windowMillis) ) {
			return pollFlow();
		}
		return FlowKt.emptyFlow();
	}
	
	@Override
	public final Flow flowWhenDelaySet() {
		if ( DurationChecks.isNonNegative(delayMillis) ) {
			return stateFlow();
		}
		return FlowKt.emptyFlow();
	}
	
	public final Flow pollFlow() {
		return FlowFactory.timedFlow(windowMillis, (new ExclusiveRefreshAction(this)));
	}
	
	public final Flow stateFlow() {
		NetworkMonitor source = scope;
		Flow upstream;
		// The monitor's locationCheck is evaluated when stateFlow is called, not when the flow is
		// collected, so a false result makes this returned flow permanently empty.
		if ( ((Boolean)source.locationCheck.invoke()).booleanValue() ) {
			upstream = new TransformedFlow(source.stateFlow);
		} else {
			upstream = FlowKt.emptyFlow();
		}
		return new MappedFlow(upstream, this);

	}
	
	@Override
	public final long getWindowMillis() {
		return windowMillis;
	}
	
	
}
