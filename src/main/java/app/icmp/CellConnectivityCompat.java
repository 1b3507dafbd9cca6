/*
 * Keeps one shared instance that, on Android API 34 and above, registers a network callback for
 * cellular networks with internet capability. Each network gained, each network lost, and each
 * capability change whose transport info is a CellInfo go through onNetworkChanged. That method
 * checks that the SDK is enabled, logs, and calls ConnectionHandler.handleConnection. getInstance
 * creates the instance lazily, and registers only when it is given a non-null Context. release
 * unregisters the callback and drops the instance, so a later getInstance builds and registers a
 * new one. All of this state is static and shared by every caller.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.CellInfo;

import com.connectivityassistant.SdkState;
import com.connectivityassistant.sdk.framework.ConnectionHandler;

public final class CellConnectivityCompat {

    /**
     * Created by the first getInstance call and set back to null by release.
     */
    public static CellConnectivityCompat instance;

    public ConnectivityManager connectivityManager = null;
    public ConnectivityManager.NetworkCallback networkCallback = null;
    /**
     * Prevents a second registerNetworkCallback for the same callback; it becomes true only after
     * registration returns without throwing.
     */
    public boolean registered = false;

    public static void onNetworkChanged() {
        int i = Build.VERSION.SDK_INT;
        // SDK_INT above 33 means API 34 or later; on older versions network events do nothing
        // here.
        if (i > 33) {
            if (!SdkState.isEnabled()) return;
            final String TAG = "TUCellIConnectivityManagerCompat34";
            Logger3.log(LogSeverity.INFO.low, TAG,
                    "NETWORK CALLBACK RECEIVED - HANDLE CONNECTION", null);
            ConnectionHandler.handleConnection();
        }
    }

    public static CellConnectivityCompat getInstance(Context context) {
        if (instance == null) {
            instance = new CellConnectivityCompat();
        }
        final String TAG = "TUCellIConnectivityManagerCompat34";
        // A null Context returns the instance without registering anything, so a later call with a
        // real Context can still register.
        if (context == null) {
            Logger3.log(LogSeverity.WARNING.high, TAG,
                    "null Context passed to getInstance", null);
            return instance;
        }
        try {
            if (Build.VERSION.SDK_INT > 33) {
                // The callback and the manager are built once and reused, so repeated getInstance
                // calls keep a single registration.
                if (instance.networkCallback == null) {
                    // FLAG_INCLUDE_LOCATION_INFO asks the platform not to redact
                    // location-sensitive fields from the capabilities delivered to this callback.
                    instance.networkCallback =
                            new ConnectivityManager.NetworkCallback(
                                    ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {

                                @Override
                                public void onCapabilitiesChanged(
                                        Network network, NetworkCapabilities networkCapabilities) {
                                    // only react when the transport info carries cell information
                                    if (networkCapabilities.getTransportInfo() instanceof
                                            CellInfo) {
                                        CellConnectivityCompat.onNetworkChanged();
                                    }
                                }

                                @Override
                                public final void onAvailable(final Network network) {
                                    super.onAvailable(network);
                                    CellConnectivityCompat.onNetworkChanged();
                                }

                                @Override
                                public final void onLost(final Network network) {
                                    super.onLost(network);
                                    CellConnectivityCompat.onNetworkChanged();
                                }
                            };
                }
                if (instance.connectivityManager == null) {
                    instance.connectivityManager =
                            context.getSystemService(ConnectivityManager.class);
                }

                if (!instance.registered) {
                    // The request matches only networks that use cellular transport and offer
                    // internet capability.
                    final NetworkRequest networkRequest =
                            new NetworkRequest.Builder()
                                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build();
                    instance.connectivityManager.registerNetworkCallback(networkRequest,
                            instance.networkCallback);

                    instance.registered = true;
                }
            }
        } catch (Exception e) {
            // Setup failures are logged and swallowed. If registration threw, registered stays
            // false, so the next getInstance tries again.
            ExceptionLogger.log(e,
                    StringBuilderFactory.create("Exception in TUCellInfoManager.getInstance() "),
                    LogSeverity.WARNING.high, TAG, e);
        }
        return instance;
    }

    @SuppressLint("NewApi")// No android S API version check
    public static void release() {
        if (instance == null) return;
        // With no manager nothing was registered, so the instance is simply dropped.
        if (instance.connectivityManager == null) {
            instance = null;
            return;
        }
        // Unregistering comes before the fields are cleared, because it needs both the manager and
        // the callback reference.
        instance.connectivityManager.unregisterNetworkCallback(instance.networkCallback);
        instance.connectivityManager = null;
        instance.networkCallback = null;
        instance.registered = false;
        instance = null;
    }
}
