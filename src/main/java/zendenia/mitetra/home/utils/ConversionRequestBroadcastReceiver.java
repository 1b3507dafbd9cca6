/*
 * Receiver that acts only on intents whose action is exactly "date_added", and only while SdkGuard
 * does not report supported sync. It then launches a ConversionRequestTask, given this receiver
 * and the intent, on the app's main scope.
 */
package zendenia.mitetra.home.utils;

import android.content.Intent;

import app.connectivity.AppScope;

import app.coroutine.SdkGuard;

import coroutine.util.ScopeHolder;

import zendenia.mitetra.home.receiver.FilteredReceiver;

import kotlin.jvm.internal.Intrinsics;

import conversion.ConversionRequestTask;

public final class ConversionRequestBroadcastReceiver extends FilteredReceiver {

    public ConversionRequestBroadcastReceiver() {
    }

    @Override
    public final void handleAction(Intent intent) {
        String action = intent.getAction();
        String date_added = "date_added";
        // Intrinsics.areEqual accepts a null first argument, so an intent without an action is
        // skipped rather than throwing.
        boolean action1 = Intrinsics.areEqual(action, date_added);
        if (action1) {
            boolean supportedSync = SdkGuard.isSupportedSync();
            if (!supportedSync) {
                ConversionRequestTask task = new ConversionRequestTask(this, intent, null);
                ScopeHolder.launch(AppScope.mainScope(), null, task, 3);
            }
        }
    }
}
