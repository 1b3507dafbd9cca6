/*
 * Answers connectivity questions by querying Android's ConnectivityManager and WifiManager. It
 * uses the SDK-level checks on deviceInfo to choose between newer and older platform APIs.
 * Connection state looks only at the active network, so a transport that is up but not active
 * reports DISCONNECTED. DNS servers and metered status are given only when consentProvider reports
 * consent as TRUE, and DNS addresses are rendered by the injected IPv4 and IPv6 formatters.
 * Listener and callback registration goes straight to listenerRegistry; the class holds no state
 * beyond its collaborators.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import connection.ConnectionState;

public final class NetworkStateRepository implements Connectivity {

    public final Settings2 deviceInfo;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public final ListenerRegistry listenerRegistry;
    public final Identity consentProvider;
    public final Ipv4AddressFormatter ipv4Formatter;
    public final DelegatedDao ipv6Formatter;
    public final Metrics endpointProvider;

    public NetworkStateRepository(
        final Settings2 deviceInfo,
        final WifiManager wifiManager,
        final ConnectivityManager connectivityManager,
        final ListenerRegistry registry,
        final Identity consentProvider,
        final Ipv4AddressFormatter ipv4Formatter,
        final DelegatedDao ipv6Formatter,
        final Metrics endpointProvider
    ) {
        this.deviceInfo = deviceInfo;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.listenerRegistry = registry;
        this.consentProvider = consentProvider;
        this.ipv4Formatter = ipv4Formatter;
        this.ipv6Formatter = ipv6Formatter;
        this.endpointProvider = endpointProvider;
    }

    /**
     * True when either transport is CONNECTED; UNKNOWN from both checks counts as not connected.
     */
    @Override
    public boolean isConnected() {
        return this.getCellularConnectionState() == ConnectionState.CONNECTED
            || this.getWifiConnectionState() == ConnectionState.CONNECTED;
    }

    @SuppressLint("InlinedApi")
    @Override
    public ConnectionState getWifiConnectionState() {
        return this.getConnectionState(NetworkCapabilities.TRANSPORT_WIFI, ConnectivityManager.TYPE_WIFI);
    }

    @SuppressLint("InlinedApi")
    @Override
    public ConnectionState getCellularConnectionState() {
        return this.getConnectionState(NetworkCapabilities.TRANSPORT_CELLULAR, ConnectivityManager.TYPE_MOBILE);
    }

    @Override
    public boolean isWifiEnabled() {
        return this.wifiManager.isWifiEnabled();
    }

    @Override
    public String getEndpointUrl() {
        return this.endpointProvider.getReportingUrl();
    }

    /**
     * Returns null below Nougat, where the status query does not exist; otherwise it returns the
     * platform's restrict-background status code.
     */
    @SuppressLint("NewApi")
    @Override
    public Integer getRestrictBackgroundStatus() {
        return !this.deviceInfo.isNougatOrLater() ? null : this.connectivityManager.getRestrictBackgroundStatus();
    }

    /**
     * On Marshmallow and later, checks whether the active network's capabilities include
     * expectedConnectedTransport. No capabilities gives UNKNOWN, a match gives CONNECTED and
     * anything else gives DISCONNECTED. Older devices instead compare the active NetworkInfo type
     * with expectedConnectedType and also require it to be connected. Example: when wifi is the
     * active, connected network, asking for the mobile type gives DISCONNECTED.
     */
    @SuppressLint("NewApi")
    public ConnectionState getConnectionState(int expectedConnectedTransport, int expectedConnectedType) {
        if (this.deviceInfo.isMarshmallowOrLater()) {
            final Network network = this.connectivityManager.getActiveNetwork();
            final NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return ConnectionState.UNKNOWN;
            }
            if (capabilities.hasTransport(expectedConnectedTransport)) {
                return ConnectionState.CONNECTED;
            }

            return ConnectionState.DISCONNECTED;
        }

        // Connectivity Manager to get the network going on the device.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        Boolean networkHardwareConnectedFlag = null;
        if (activeNetwork != null) {
            networkHardwareConnectedFlag = activeNetwork.isConnected();
        }

        // With no active network the state cannot be judged, so the result is UNKNOWN rather than
        // DISCONNECTED.
        if (networkHardwareConnectedFlag == null) {
            return ConnectionState.UNKNOWN;
        }
        boolean networkHardwareConnected = networkHardwareConnectedFlag;
        boolean expectedConnectedTransportBoolean = activeNetwork.getType() == expectedConnectedType && networkHardwareConnected;
        String networkStatusText = describeNetworkType(activeNetwork.getType());
        Logger.log("DeviceNetworkStateRepository", "hardware: " + activeNetwork.isConnected() + " text: " + networkStatusText);
        Logger.log("DeviceNetworkStateRepository", "expectedConnectedTransport: " + expectedConnectedTransportBoolean);
        final ConnectionState cst = expectedConnectedTransportBoolean ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        return cst;
    }

    /**
     * Scans getAllNetworks and returns the subtype of the first network whose type is mobile,
     * whether or not it is the active one. Devices before Lollipop, or no mobile network at all,
     * give NETWORK_TYPE_UNKNOWN.
     */
    @SuppressLint("NewApi")
    @Override
    public int getActiveNetworkSubtype() {
        if (deviceInfo.isLollipopOrLater()) {
            for (final Network network : connectivityManager.getAllNetworks()) {
                final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return networkInfo.getSubtype();
                }
            }
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Tri-state result: null when there is no active network, otherwise its connected flag.
     */
    @Override
    public Boolean isActiveNetworkConnected() {
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork == null ? null : activeNetwork.isConnected();
    }

    /**
     * Collects the DNS servers of networks that match the active network type, drops private
     * addresses, formats the rest, and returns null instead of an empty list. It requires Lollipop
     * or later and consent equal to TRUE; a null consent also yields null.
     */
    @Override
    public List<String> getDnsServers() {
        if (!deviceInfo.isLollipopOrLater() || !deviceInfo.isLollipopOrLater()) {
            return null;
        }
        Boolean disconnected = consentProvider.getConsent();
        if (!Objects.equals(disconnected, Boolean.TRUE)) {
            return null;
        }
        ArrayList<InetAddress> dnsServers = new ArrayList<InetAddress>();
        Network[] networkList = connectivityManager.getAllNetworks();
        for (Network network : networkList) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // The active type is read again, and logged, for every network in the loop. Types
                // 0 and 2 to 5 admit only networks with transport 0 and capability 12. Types 1 and
                // 6 need transport 1 with capability 12. Types -1, 7, 8 and any other type add
                // nothing.
                switch (this.getActiveNetworkType()) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (networkCapabilities.hasTransport(0) && networkCapabilities.hasCapability(12)) {
                            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                            // This break leaves the switch, so a network without link properties
                            // is skipped and the loop moves on.
                            if (linkProperties == null) break;
                            dnsServers.addAll(linkProperties.getDnsServers());
                        }
                        break;
                    case 1:
                    case 6:
                        if (networkCapabilities.hasTransport(1) && networkCapabilities.hasCapability(12)) {
                            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                            if (linkProperties == null) break;
                            dnsServers.addAll(linkProperties.getDnsServers());
                        }
                        break;
                    case -1:
                    case 7:
                    case 8:
                        break;

                }
            }
        }
        ArrayList<String> formattedDnsServers = new ArrayList<String>();
        for (InetAddress server : dnsServers) {
            String data;
            // Site-local and link-local servers are discarded, and a formatter that returns null
            // also drops its entry. The same server reported by several networks is kept once per
            // network.
            if (server.isSiteLocalAddress() || server.isLinkLocalAddress()) {
                data = null;
            } else if (server instanceof Inet4Address) {
                data = this.ipv4Formatter.format(((Inet4Address) server).getHostAddress());
            } else if (server instanceof Inet6Address) {
                data = this.ipv6Formatter.format(((Inet6Address) server).getHostAddress());
            } else {
                data = server.getHostAddress();
            }

            if (data != null) {
                formattedDnsServers.add(data);
            }
        }
        return formattedDnsServers.isEmpty() ? null : formattedDnsServers;
    }

    /**
     * Builds a log label from the type code. Null, or any code other than -1, 0 and 1, reads as
     * unknown; for example 6 gives "Unknown type (6)".
     */
    public String describeNetworkType(Integer networkType) {
        if (networkType != null && networkType == -1) {
            return "None (" + networkType + ")";
        }
        if (networkType != null && networkType == 0) {
            return "Mobile (" + networkType + ")";
        }
        if (networkType != null && networkType == 1) {
            return "WIFI (" + networkType + ")";
        }
        return "Unknown type (" + networkType + ")";
    }

    @Override
    public int getActiveNetworkType() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // -1 stands for no active network, which matches the "None" label in describeNetworkType.
        int networkType = info == null ? -1 : info.getType();
        Logger.log("DeviceNetworkStateRepository", "Network type: " + describeNetworkType(networkType));
        return networkType;
    }

    @Override
    public Boolean isMetered() {
        // Consent must be exactly TRUE; false or null gives null rather than a metered answer.
        Boolean consent = consentProvider.getConsent();
        return Objects.equals(consent, Boolean.TRUE) ? connectivityManager.isActiveNetworkMetered() : null;
    }

    /**
     * The registration methods below only pass their argument on to listenerRegistry.
     */
    @Override
    public void registerListener(NetworkListener listener) {
        this.listenerRegistry.register(listener);
    }

    @Override
    public void unregisterListener(NetworkListener listener) {
        this.listenerRegistry.unregister(listener);
    }

    @Override
    public void registerCallback(NetworkCallback callback) {
        this.listenerRegistry.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(NetworkCallback callback) {
        this.listenerRegistry.unregisterCallback(callback);
    }
}
