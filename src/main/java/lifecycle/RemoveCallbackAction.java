/*
 * Zero-argument function that removes one ScheduleCallback from the tracker's callback set and
 * returns Unit. Removing a callback that is absent, or removing it twice, leaves the set
 * unchanged. An emit pass already iterating its snapshot still calls the removed callback.
 */
package lifecycle;

import java.util.Set;

import app.jobs.ScheduleCallback;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RemoveCallbackAction  extends Lambda implements Function0 {
    public final ForegroundTracker tracker;
    public final ScheduleCallback callback;

    public RemoveCallbackAction(ForegroundTracker tracker, ScheduleCallback callback) {
        super(0);
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ForegroundTracker owner = this.tracker;
        ScheduleCallback it = this.callback;
        Set set = owner.callbacks;
        set.remove(it);
        return Unit.INSTANCE;
    }
}
