/*
 * Activity lifecycle listener that asks the tracker to recompute the foreground state on every
 * callback it receives, with pre, main and post variants treated alike. The platform only invokes
 * the Pre and Post methods on API level 29 and above, so older devices refresh only from the main
 * callbacks. No callback keeps state of its own; all work goes through the single tracker
 * reference.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ForegroundTracker tracker;

    public LifecycleCallbacks(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Each refreshState call launches its own job, so a single transition can trigger several
     * refreshes. For example, starting an activity on API 29+ fires onActivityPreStarted,
     * onActivityStarted and onActivityPostStarted, giving three.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        tracker.refreshState();
    }

    /**
     * Arguments are never read, so neither the activity that fired nor its Bundle affects the
     * refresh.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostDestroyed(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostPaused(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        tracker.refreshState();
    }

    /**
     * State saves refresh too, so every callback, not only visibility changes, leads to a recheck.
     */
    @Override
    public final void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPostStopped(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreDestroyed(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPrePaused(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreResumed(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreStarted(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityPreStopped(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        tracker.refreshState();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        tracker.refreshState();
    }
}
