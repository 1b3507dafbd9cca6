/*
 * Flow collector that hands each emitted ProcessState to every callback registered in the tracker,
 * then yields so other coroutines run between emissions.
 */
package lifecycle;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.jobs.ScheduleCallback;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.YieldKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import state.ProcessState;

public final class EventCollector implements FlowCollector {
    public final ForegroundTracker tracker;

    public EventCollector(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Object emit(Object p1, Continuation p2) {
        Object emittedValue = p1;
        ProcessState it = (ProcessState) emittedValue;
        CopyOnWriteArraySet snapshot = tracker.callbacks;
        // The copy-on-write set's iterator walks a snapshot, so callbacks added or removed while
        // this loop runs do not change the current pass.
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ScheduleCallback callback = (ScheduleCallback) iterator.next();
            Function1 fn = callback.callback;
            fn.invoke(it);
        }
        Object suspended = YieldKt.yield(p2);
        // If yield suspended, the suspension marker is returned so the caller resumes this emit
        // later.
        if (suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return suspended;
        }

        return Unit.INSTANCE;
    }
}
