/*
 * A flow that, when collected, collects its upstream through a SearchGateFlow wrapping the
 * downstream collector and the PollingSource, so each upstream value reaches the collector only
 * through that wrapper.
 */
package app.flow4;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MappedFlow implements Flow {
    public final Flow upstream;
    public final PollingSource source;
    
    public MappedFlow(Flow flow, PollingSource pollingSource) {
        upstream = flow;
        source = pollingSource;
    }
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation)
    {
        Flow flow = upstream;
        Object result = flow.collect(new SearchGateFlow(collector, source), continuation);
        // The suspension marker is passed back unchanged; any other completion result becomes
        // Unit.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
