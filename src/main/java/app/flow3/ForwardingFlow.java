package app.flow3;

import app.connectivity.NetworkResultFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import vh.e0_2;

/**
 * Passes each upstream value through a TransformCollector before it reaches the collector.
 */
public final class ForwardingFlow implements Flow {
    public final Flow upstream;

    public ForwardingFlow(NetworkResultFlow upstream) {
        super();
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, zh.d_2 continuation) {
        Object object = upstream.collect(new TransformCollector(collector), continuation);
        // A suspended result is returned as is so the coroutine can resume; otherwise completion
        // returns the unit value.
        return object == ai.b_2.c() ? object : e0_2.a;
    }

}
