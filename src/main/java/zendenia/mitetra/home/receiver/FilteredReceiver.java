/*
 * Base receiver that drops broadcasts with a null context or intent, and drops all of them while
 * SdkGuard.isSupportedSync() returns true. Otherwise it passes the intent to the subclass's
 * handleAction.
 */
package zendenia.mitetra.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.coroutine.SdkGuard;

public abstract class FilteredReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        boolean isSdkSupported = SdkGuard.isSupportedSync();
        if (isSdkSupported) {
            return;
        }

        handleAction(intent);
    }

    public abstract void handleAction(Intent intent);
}
