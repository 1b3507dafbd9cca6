/*
 * Wraps the system ConnectivityManager, which the constructor fetches once. If fetching throws or
 * yields another type, the field is null and every method falls back: allNetworks returns an empty
 * list, networkInfoOf, activeNetwork and capabilitiesOf return null, and the callback methods do
 * nothing. capabilitiesOf reduces a network's capabilities to Wi-Fi, cellular and VPN flags.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.connectivity.NetworkCallbackHolder;

import state.NetworkState;


import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import model.net.NetworkProvider;

public final class ConnectivityMonitor implements NetworkProvider {

    /**
     * Null when the service could not be obtained; each method checks it before use.
     */
    public final ConnectivityManager connectivityManager;

    public ConnectivityMonitor(final Context context) {
        Object manager;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            Object service = context.getApplicationContext().getSystemService("connectivity");
            // Any service object that is not a ConnectivityManager is treated as absent.
            manager = (service instanceof ConnectivityManager ? (ConnectivityManager) service : null);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            manager = kotlin.ResultKt.createFailure(e);
        }
        // A failure captured from the lookup becomes null instead of being rethrown.
        this.connectivityManager = (ConnectivityManager) ((manager instanceof kotlin.Result.Failure) ? null : manager);
    }

    public final List allNetworks() {
        Network[] networkArr;
        List s = null;
        ConnectivityManager connectivityManager = this.connectivityManager;
        // A null manager or a null network array both fall through to the empty list.
        if (!(connectivityManager == null || (networkArr = connectivityManager.getAllNetworks()) == null || (s = ArraysKt.asList(networkArr)) == null)) {
            return s;
        }
        return CollectionsKt.emptyList();
    }

    public final NetworkInfo networkInfoOf(Network network) {
        ConnectivityManager connectivityManager;
        // A null network returns null without querying the manager.
        if (network == null || (connectivityManager = this.connectivityManager) == null) {
            return null;
        }
        return connectivityManager.getNetworkInfo(network);
    }

    /**
     * Returns null both when the manager is missing and when the manager reports no active
     * network.
     */
    public final Network activeNetwork() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetwork();
        }
        return null;
    }

    public final NetworkState capabilitiesOf(Network network) {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager;
        // Null here means the state is unknown, which differs from a state with all three flags
        // false.
        if (network == null || (connectivityManager = this.connectivityManager) == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(network)) == null) {
            return null;
        }
        // A transport check that throws counts as absent.
        Object wifi;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            wifi = kotlin.ResultKt.createFailure(e);
        }
        // areEqual against TRUE is false both for a false result and for the null left by a
        // failure.
        boolean isWifi = Intrinsics.areEqual((wifi instanceof kotlin.Result.Failure) ? null : wifi, Boolean.TRUE);
        Object cellular;
        try {
            cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            cellular = kotlin.ResultKt.createFailure(e);
        }
        boolean isCellular = Intrinsics.areEqual((cellular instanceof kotlin.Result.Failure) ? null : cellular, Boolean.TRUE);
        Object vpn;
        try {
            vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            vpn = kotlin.ResultKt.createFailure(e);
        }
        boolean isVpn = Intrinsics.areEqual((vpn instanceof kotlin.Result.Failure) ? null : vpn, Boolean.TRUE);
        // For a Wi-Fi network with a VPN transport the arguments are true, false, true.
        return new NetworkState(isWifi, isCellular, isVpn);
    }

    /**
     * Only the networkCallback inside the holder is registered; the holder itself must be non-null
     * whenever the manager exists.
     */
    public final void registerCallback(NetworkRequest request, NetworkCallbackHolder callback) {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, callback.networkCallback);
        }
    }

    /**
     * Pass the same holder given to registerCallback, since the manager matches callbacks by the
     * networkCallback object.
     */
    public final void unregisterCallback(NetworkCallbackHolder callback) {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback.networkCallback);
        }
    }


}
