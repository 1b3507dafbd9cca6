/*
 * Receiver subclass whose handleAction ignores every intent it is given.
 */
package zendenia.mitetra.home.utils;

import android.content.Intent;

import zendenia.mitetra.home.receiver.FilteredReceiver;

public final class ConversionStartedBroadcastReceiver extends FilteredReceiver {
    public ConversionStartedBroadcastReceiver() {
    }

    @Override
    public final void handleAction(Intent intent) {
    }
}
