package app.location2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Wraps an upstream flow so that its items pass through a FilteringCollector before reaching the
 * collector.
 */
public final class MappingFlowCollector implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.Flow upstream;

    public MappingFlowCollector(kotlinx.coroutines.flow.Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object result = this.upstream.collect(new FilteringCollector(collector), continuation);
        // Passes a suspension marker through; any other result means completion and becomes Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
