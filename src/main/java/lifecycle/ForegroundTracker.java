/*
 * Tracks whether the app process is in the foreground and publishes it through a state flow. The
 * initial value is read from the running processes. Lifecycle callbacks call refreshState, which
 * launches a RefreshStateJob on the app scope. Registered ScheduleCallback objects sit in a
 * copy-on-write set that collectors iterate. The register and unregister actions attach the one
 * LifecycleCallbacks instance to an Application.
 */
package lifecycle;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.connectivity.AppScope;
import coroutine.util.ScopeHolder;
import app.jobs.ScheduleCallback;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.sync.Mutex;
import state.Background;
import state.Foreground;
import state.ProcessState;

public final class ForegroundTracker {
    public final Context context;
    public final CopyOnWriteArraySet<ScheduleCallback> callbacks;


    public final MutableStateFlow stateFlow;

    public final LifecycleCallbacks lifecycleCallbacks;
    public final Mutex mutex;

    public final RegisterCallbacksAction registerAction;
    public final UnregisterCallbacksAction unregisterAction;

    public ForegroundTracker(Context context) {

        this.context = context;
        this.callbacks = new CopyOnWriteArraySet<>();
        // Needs context assigned first, since currentProcessState reads it.
        this.stateFlow = StateFlowKt.MutableStateFlow(this.currentProcessState());
        this.lifecycleCallbacks = createLifecycleCallbacks();
        // Created unlocked.
        this.mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        this.registerAction = new RegisterCallbacksAction(this);
        this.unregisterAction = new UnregisterCallbacksAction(this);
    }

    public final LifecycleCallbacks createLifecycleCallbacks() {
        return new LifecycleCallbacks(this);
    }

    /**
     * Returns Foreground only when some running process reports foreground importance. A missing
     * ActivityManager, a null or empty process list, or no match all give Background.
     */
    public final ProcessState currentProcessState() {
        ActivityManager man = null;
        boolean isForeground = false;
        Context ctx = this.context;
        Context appCtx = ctx.getApplicationContext();
        Object svc = appCtx.getSystemService("activity");
        if (svc instanceof ActivityManager) {
            man = (ActivityManager) svc;
        }
        if (man != null) {
            List list = man.getRunningAppProcesses();
            if (list != null) {
                boolean foreground = false;
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info =
                            (ActivityManager.RunningAppProcessInfo) iterator.next();
                        // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; the
                        // loop stops at the first match.
                        if (info.importance == 100) {
                            foreground = true;
                            break;
                        }
                    }
                }
                isForeground = foreground;
            }
        }

        return isForeground
            ? Foreground.INSTANCE
            : Background.INSTANCE;
    }

    public final void refreshState() {
        // Each call creates a new RefreshStateJob and hands it to ScopeHolder.launch with the
        // scope from AppScope.get().
        ScopeHolder.launch(AppScope.get(), null, new RefreshStateJob(this, null), 3);
    }


}
