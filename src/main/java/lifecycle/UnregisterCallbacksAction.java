/*
 * Counterpart of the register action: removes the same LifecycleCallbacks instance from the
 * Application passed in, so the pair only matches when both act on one tracker.
 */
package lifecycle;

import android.app.Application;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UnregisterCallbacksAction  extends Lambda implements Function1 {
    public final ForegroundTracker tracker;

    public UnregisterCallbacksAction(ForegroundTracker tracker) {
        super(1);
        this.tracker = tracker;
    }

    @Override
    public final Object invoke( Object p1) {
        ((Application) p1).unregisterActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        return Unit.INSTANCE;
    }
}
