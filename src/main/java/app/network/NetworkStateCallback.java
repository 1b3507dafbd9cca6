/*
 * Turns Android network callbacks into updates of the holder's shared state: any capability change
 * publishes availableState and a lost network publishes lostState.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.connectivity.NetworkCallbackHolder;
import app.continues.BaseCallback;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkCallbackHolder holder;

    public NetworkStateCallback(NetworkCallbackHolder holder) {
        super();
        this.holder = holder;
    }

    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // The network and capabilities arguments are not inspected; every capability change sets
        // the same available value.
        BaseFeature available = this.holder.availableState;
        this.holder.state.update(available);
    }

    public void onLost(Network network) {
        BaseCallback callback = this.holder.callback;
        this.holder.state.update(this.holder.lostState);
    }
}
