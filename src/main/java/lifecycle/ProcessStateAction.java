/*
 * Zero-argument function returning the tracker's current process state, recomputed from
 * ActivityManager on every call rather than read from the state flow.
 */
package lifecycle;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ProcessStateAction extends Lambda implements Function0 {
    public final ForegroundTracker tracker;

    public ProcessStateAction(ForegroundTracker tracker) {
        super(0);
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        return tracker.currentProcessState();
    }
}
