package lifecycle;

import android.app.Application;

import lang.LambdaBase;
import functions.Function1;
import core.Unit;

/**
 * Attaches the tracker's lifecycle callbacks to the given Application.
 */
public final class RegisterCallbacksAction extends LambdaBase implements Function1 {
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
