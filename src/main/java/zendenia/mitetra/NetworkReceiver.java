/*
 * Watches connectivity broadcasts and tells a NetworkListener about losses of connectivity and
 * switches between network types. The two-argument constructor captures the ConnectivityManager,
 * the listener and the current type. register subscribes to the connectivity broadcast and
 * unregister removes the subscription. lastNetworkType is the state kept between broadcasts.
 */
package zendenia.mitetra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.utils.LogUtils;

public class NetworkReceiver extends BroadcastReceiver {
    private ConnectivityManager connectivityManager;
    private NetworkListener listener;
    // -2: type not known yet, -1: disconnected
    private int lastNetworkType = -2;

    /**
     * onReceive uses the manager and listener, which only the two-argument constructor sets.
     */
    public NetworkReceiver() {}

    public NetworkReceiver(Context context, NetworkListener listener) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.listener = listener;

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the type stays -2, so the first type seen later is stored without
        // a callback.
        if (networkInfo != null) {
            lastNetworkType = networkInfo.getType();
        }
    }

    public void register(Context context) {
        try {
            // A registration failure is only logged, so the caller is not told whether the
            // receiver is registered.
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    public void unregister(Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it lets repeated or unmatched calls pass quietly.
            context.unregisterReceiver(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null || !networkInfo.isAvailable()) {
                // This fires on every such broadcast, even when the stored type is already -1.
                listener.onDisconnected();
                lastNetworkType = -1;
            } else {
                // For example, a switch from TYPE_WIFI (1) to TYPE_MOBILE (0) calls
                // onNetworkTypeChanged(1, 0). A repeated broadcast with type 0 then reports
                // nothing.
                int currentNetworkType = networkInfo.getType();
                // Coming back after a disconnect reports a change from -1. The stored type is only
                // updated here; while it is -2 the first type seen is recorded without being
                // reported.
                if (currentNetworkType != lastNetworkType) {
                    if (lastNetworkType != -2) {
                        listener.onNetworkTypeChanged(lastNetworkType, currentNetworkType);
                    }
                    lastNetworkType = currentNetworkType;
                }
            }
        }
    }

    /**
     * Both callbacks are called from onReceive, which runs on the main thread for a receiver
     * registered without a handler.
     */
    public interface NetworkListener {

        void onNetworkTypeChanged(int fromNetworkType, int toNetworkType);

        void onDisconnected();
    }
}
