/*
 * Flow that forwards collection to an upstream flow, wrapping the downstream collector in a
 * ChartDeleteAdapter built with the ScopeHolder, so each upstream value passes through that
 * adapter first.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class WrappedFlow implements Flow {
    public final Flow upstream;
    public final ScopeHolder mapper;

    public WrappedFlow(Flow upstream, ScopeHolder mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new ChartDeleteAdapter(collector, this.mapper), continuation);
        // The suspension marker must be returned unchanged so the coroutine can resume later;
        // otherwise collection has finished and Unit is the result.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
