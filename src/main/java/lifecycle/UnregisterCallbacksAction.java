package lifecycle;

import android.app.Application;

import lang.LambdaBase;
import functions.Function1;
import core.Unit;

/**
 * Detaches the tracker's lifecycle callbacks from the given Application.
 */
public final class UnregisterCallbacksAction  extends LambdaBase implements Function1 {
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
