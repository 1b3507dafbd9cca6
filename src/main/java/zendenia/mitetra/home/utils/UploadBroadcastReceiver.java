/*
 * Receiver subclass whose handleAction ignores every intent passed to it.
 */
package zendenia.mitetra.home.utils;

import android.content.Intent;

import zendenia.mitetra.home.receiver.FilteredReceiver;

public final class UploadBroadcastReceiver extends FilteredReceiver {
    public UploadBroadcastReceiver() {
    }

    @Override
    public final void handleAction(Intent intent) {
    }
}
