/*
 * Sorts the current connection into three cases: Wi-Fi, any other network, or none.
 */
package app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Returns 1 on Wi-Fi, 0 on another network, -1 when offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null result means there is no default network, and a network that is still connecting
        // also counts as offline.
        if (info == null || !info.isConnected()) return -1;
        // Mobile, Ethernet and every other type return 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
