package app.location2;

import ai.b_2;

/**
 * Wraps an upstream flow so that its items pass through a FilteringCollector before reaching the
 * collector.
 */
public final class MappingFlowCollector implements kotlinx.coroutines.flow.f_2 {
    public final kotlinx.coroutines.flow.f_2 upstream;

    public MappingFlowCollector(kotlinx.coroutines.flow.f_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object b(kotlinx.coroutines.flow.g_2 collector, zh.d_2 continuation) {
        Object result = this.upstream.b(new FilteringCollector(collector), continuation);
        // Passes a suspension marker through; any other result means completion and becomes Unit.
        return result == b_2.c() ? result : vh.e0_2.a;
    }
}
