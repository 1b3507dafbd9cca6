package app.flow2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the source flow through a collector bound to the owning source.
 */
public final class GatedFlow implements Flow {
    public final Flow source;
    public final PollingSource owner;

    public GatedFlow(Flow source, PollingSource owner) {
        this.source = source;
        this.owner = owner;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Each element passes through a GatingCollector tied to the owning PollingSource before
        // reaching the caller's collector.
        Object result = this.source.collect(new GatingCollector(collector, owner), continuation);
        Object c = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The suspended marker is passed through unchanged so the caller keeps waiting; any other
        // completion is reported as Unit.
        return result == c ? result : Unit.INSTANCE;
    }
}
