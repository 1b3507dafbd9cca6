/*
 * Receiver that, for any broadcast with a context and an action, launches a NearbyScanJob on the
 * app-wide scope with the scanner, the current time, the action, the context and the intent.
 */
package zendenia.mitetra.home.broadcast.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import coroutine.util.ScopeHolder;

import nearby.NearbyScanJob;
import nearby.scan.NearbyScanner;

import app.connectivity.AppScope;

public final class NetworkEventReceiver extends BroadcastReceiver {
    public final NearbyScanner manager;

    public NetworkEventReceiver(NearbyScanner manager) {
        this.manager = manager;
    }

    public void onReceive(Context context, Intent intent) {
        NearbyScanner scanner = this.manager;

        String action = (intent != null) ? intent.getAction() : null;

        if (context == null || action == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // lastScanTime is a static field shared by every scanner. Broadcasts that arrive before
        // that time are dropped, so setting it in the future holds off scans until then.
        if (currentTime < NearbyScanner.lastScanTime) {
            return;
        }

        ScopeHolder.launch(
                AppScope.get(),
                null,
                new NearbyScanJob(
                        scanner,
                        currentTime,
                        action,
                        context,
                        intent,
                        null
                ),
                3
        );
    }
}
