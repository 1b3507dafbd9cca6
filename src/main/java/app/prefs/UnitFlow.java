/*
 * Flow wrapper that collects its upstream into a CollectorAdapter around the downstream collector
 * and reports completion as Unit.
 */
package app.prefs;

public final class UnitFlow implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.Flow upstream;

    public UnitFlow(kotlinx.coroutines.flow.Flow flow) {
        this.upstream = flow;
    }

    // Passes on the suspension marker, otherwise completes with Unit.
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // What reaches the downstream collector is decided by CollectorAdapter; this class only
        // starts the upstream collect.
        Object result = this.upstream.collect(new CollectorAdapter(collector), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
