/*
 * Flow that collects its upstream through a VideoFormat wrapper around the downstream collector.
 */
package app.conversion;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DiscardingFlow implements Flow {
    public final Flow upstream;

    public DiscardingFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objB = this.upstream.collect(new VideoFormat(flowCollector), continuation);
        // If upstream suspended, the marker must pass back unchanged so the coroutine resumes
        // later; otherwise collection finished at once and Unit is returned.
        if (objB == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return objB;
        }
        return Unit.INSTANCE;
    }
}
