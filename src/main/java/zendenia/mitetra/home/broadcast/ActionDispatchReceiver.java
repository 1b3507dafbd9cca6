/*
 * Broadcast receiver that reacts only to its configured action. For a matching broadcast it
 * records the time of receipt and launches a DispatchJob in the given coroutine scope, passing it
 * the mutex, the callback, the intent and that time.
 */
package zendenia.mitetra.home.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callback.ActionCallback;

import dispatch.DispatchConfig;
import dispatch.DispatchJob;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatchReceiver extends BroadcastReceiver {
    public final String action;
    public final DispatchConfig config;
    public final CoroutineScope scope;
    public final Mutex mutex;
    public final ActionCallback callback;

    public ActionDispatchReceiver(
            String action,
            DispatchConfig config,
            CoroutineScope scope,
            Mutex mutex,
            ActionCallback callback
    ) {
        this.action = action;
        this.config = config;
        this.scope = scope;
        this.mutex = mutex;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) return;

        String actualAction = intent != null ? intent.getAction() : null;
        // A null intent yields a null action. areEqual compares null safely, so that case matches
        // only when the configured action is also null, and the job then gets a null intent.
        boolean matchesAction = Intrinsics.areEqual(actualAction, action);
        if (!matchesAction) {
            return;
        }

        // The time is read here, before the coroutine starts, so the job sees when the broadcast
        // arrived rather than when it runs.
        long now = System.currentTimeMillis();

        // launch returns at once, so onReceive does not wait for the job to finish.
        BuildersKt.launch(
                scope,
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                new DispatchJob(
                        mutex,
                        scope,
                        callback,
                        intent,
                        now,
                        null
                )
        );
    }
}
