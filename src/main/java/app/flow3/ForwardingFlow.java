/*
 * Wraps an upstream Flow and, on collection, passes every upstream emission through a
 * TransformCollector built around the caller's collector.
 */
package app.flow3;

import app.connectivity.NetworkResultFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class ForwardingFlow implements Flow {
    public final Flow upstream;

    public ForwardingFlow(NetworkResultFlow upstream) {
        super();
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // The caller's continuation is handed on so the upstream may suspend.
        Object object = upstream.collect(new TransformCollector(collector), continuation);
        // COROUTINE_SUSPENDED is returned as-is so the coroutine machinery resumes the caller
        // later, and any direct completion is reported as Unit.
        return object == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }

}
