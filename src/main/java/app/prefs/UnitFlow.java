package app.prefs;

/**
 * Wraps a flow so its collection result is Unit, each value going through CollectorAdapter.
 */
public final class UnitFlow implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.Flow upstream;

    public UnitFlow(kotlinx.coroutines.flow.Flow flow) {
        this.upstream = flow;
    }

    // Passes on the suspension marker, otherwise completes with Unit.
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, zh.d_2 continuation) {
        Object result = this.upstream.collect(new CollectorAdapter(collector), continuation);
        return result == ai.b_2.c() ? result : vh.e0_2.a;
    }
}
