/*
 * Receiver whose handleAction queries SdkGuard.isSupportedSync and discards the result; the intent
 * itself is never read.
 */
package zendenia.mitetra.home.utils;

import android.content.Intent;

import app.coroutine.SdkGuard;

import zendenia.mitetra.home.receiver.FilteredReceiver;

public final class DownloadVideoBroadcastReceiver extends FilteredReceiver {
    public DownloadVideoBroadcastReceiver() {
    }

    @Override
    public final void handleAction(Intent intent) {
        SdkGuard.isSupportedSync();
    }
}
