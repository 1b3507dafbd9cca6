package lifecycle;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import functions.Function1;
import intrinsics.CoroutineIntrinsics;
import app.jobs.ScheduleCallback;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.i3_2;
import core.Unit;
import continuations.Continuation;
import state.ProcessState;

/**
 * Delivers each emitted ProcessState to every registered callback in turn.
 */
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
        // Iterates a copy-on-write snapshot, so callbacks added or removed during delivery do not
        // disturb this pass.
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ScheduleCallback callback = (ScheduleCallback) iterator.next();
            Function1 fn = callback.callback;
            fn.invoke(it);
        }
        // Returns the suspension marker unchanged so the caller resumes later instead of treating
        // it as completion.
        Object suspended = i3_2.a(p2);
        if (suspended == CoroutineIntrinsics.suspendedMarker()) {
            return suspended;
        }

        return Unit.INSTANCE;
    }
}
