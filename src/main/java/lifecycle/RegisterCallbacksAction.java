/*
 * Function that registers the tracker's LifecycleCallbacks on the Application passed in; an
 * argument of any other type fails the cast with ClassCastException.
 */
package lifecycle;

import android.app.Application;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RegisterCallbacksAction extends Lambda implements Function1 {
    public final ForegroundTracker tracker;

    public RegisterCallbacksAction(ForegroundTracker tracker) {
        super(1);
        this.tracker = tracker;
    }

    @Override
    public final Object invoke( Object p1) {
        ((Application) p1).registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
        return Unit.INSTANCE;
    }
}
