/*
 * A flow that collects its upstream through a TypeFilteredFlow built from the downstream
 * collector, the SearchRepository and windowMillis. Values therefore reach the collector only by
 * way of that wrapper.
 */
package app.flow4;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ThrottledFlow implements Flow {
	
	public final Flow upstream;
	public final SearchRepository repository;
	public final long windowMillis;
	
	public ThrottledFlow(Flow flow, SearchRepository searchRepository, long windowMillis) {
		upstream = flow;
		repository = searchRepository;
		this.windowMillis = windowMillis;
	}
	
	@Override
	public final Object collect(FlowCollector collector, Continuation continuation) {
		Flow flow = upstream;
        Object result = flow.collect(new TypeFilteredFlow(collector, repository, windowMillis), continuation);
        // The suspension marker is returned as is so the caller suspends; otherwise completion
        // yields Unit.
        return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
    }
}
