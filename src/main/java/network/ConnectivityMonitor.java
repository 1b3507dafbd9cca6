package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import internal.Objects;

import java.util.List;

import app.connectivity.NetworkCallbackHolder;

import state.NetworkState;

import result.Result;
import result.ResultFailure;

import collections.ArraysKt;
import collections.CollectionUtils;

import model.net.NetworkProvider;

public final class ConnectivityMonitor implements NetworkProvider {

    public final ConnectivityManager connectivityManager;

    /**
     * Any failure getting the service, or a service of another type, leaves connectivityManager
     * null, and every method then returns an empty or null result.
     */
    public ConnectivityMonitor(final Context context) {
        Object manager;
        try {
            Result.Companion companion = Result.Companion;
            Object service = context.getApplicationContext().getSystemService("connectivity");
            manager = Result.of(service instanceof ConnectivityManager ? (ConnectivityManager) service : null);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            manager = Result.of(ResultFailure.create(e));
        }
        this.connectivityManager = (ConnectivityManager) (Result.isFailure(manager) ? null : manager);
    }

    public final List allNetworks() {
        Network[] networkArr;
        List s = null;
        ConnectivityManager connectivityManager = this.connectivityManager;
        // Returns the networks from getAllNetworks as a list, or an empty list when the manager or
        // array is missing.
        if (!(connectivityManager == null || (networkArr = connectivityManager.getAllNetworks()) == null || (s = ArraysKt.asList(networkArr)) == null)) {
            return s;
        }
        return CollectionUtils.emptyList();
    }

    /**
     * Null when either the network or the manager is null.
     */
    public final NetworkInfo networkInfoOf(Network network) {
        ConnectivityManager connectivityManager;
        if (network == null || (connectivityManager = this.connectivityManager) == null) {
            return null;
        }
        return connectivityManager.getNetworkInfo(network);
    }

    /**
     * Null without a manager or when the system reports no active network.
     */
    public final Network activeNetwork() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetwork();
        }
        return null;
    }

    /**
     * Null when there is no network, manager or capabilities; otherwise each transport flag is
     * true only when its check returned true.
     */
    public final NetworkState capabilitiesOf(Network network) {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager;
        if (network == null || (connectivityManager = this.connectivityManager) == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(network)) == null) {
            return null;
        }
        // A transport check that throws counts as absent.
        Object wifi;
        try {
            Result.Companion companion = Result.Companion;
            wifi = Result.of(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            wifi = Result.of(ResultFailure.create(e));
        }
        boolean isWifi = Objects.equal(Result.isFailure(wifi) ? null : wifi, Boolean.TRUE);
        Object cellular;
        try {
            cellular = Result.of(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            cellular = Result.of(ResultFailure.create(e));
        }
        boolean isCellular = Objects.equal(Result.isFailure(cellular) ? null : cellular, Boolean.TRUE);
        Object vpn;
        try {
            vpn = Result.of(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            vpn = Result.of(ResultFailure.create(e));
        }
        boolean isVpn = Objects.equal(Result.isFailure(vpn) ? null : vpn, Boolean.TRUE);
        return new NetworkState(isWifi, isCellular, isVpn);
    }

    /**
     * Does nothing without a manager, so the callback is never invoked in that case.
     */
    public final void registerCallback(NetworkRequest request, NetworkCallbackHolder callback) {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(request, callback.networkCallback);
        }
    }

    /**
     * Does nothing without a manager, which also skips the system's check for a never-registered
     * callback.
     */
    public final void unregisterCallback(NetworkCallbackHolder callback) {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback.networkCallback);
        }
    }


}
