/*
 * Builds a new NetworkMonitor on each call, wiring in the network-state and Wi-Fi-state permission
 * checks, a ConnectivityMonitor and the enabled flag.
 */
package connectivity;

import android.content.Context;

import app.connectivity.NetworkMonitor;

import network.ConnectivityMonitor;

public final class ConnectivityFactory {

    public static NetworkMonitor create(Context context, boolean enabled) {
        return new NetworkMonitor(context, new NetworkStatePermissionCheck(context), new WifiStatePermissionCheck(context),
                new ConnectivityMonitor(context), enabled);
    }
}
