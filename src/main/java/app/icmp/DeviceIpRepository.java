/*
 * Keeps public IP details in a key-value store and fetches the current public IP. saveLastPublicIp
 * writes three keys that getStoredIps reads and clearStoredIps removes; getPublicIp resolves the
 * URL taken from the network source's config.
 */
package app.icmp;

public final class DeviceIpRepository implements IpRepository {
    public final NetworkSource deviceInfoProvider;
    public final Recorder ipAddressParser;
    public final KeyValueStore preferences;

    public DeviceIpRepository(NetworkSource deviceInfoProvider, Recorder ipAddressParser, KeyValueStore preferences) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.ipAddressParser = ipAddressParser;
        this.preferences = preferences;
    }

    @Override
    public final void saveLastPublicIp(PublicIp ipInfo) {
        preferences.putString("last_public_ip", ipInfo.ip);
        preferences.putLong("last_public_ip_time", ipInfo.timestamp);
        // With no history saved yet this starts from "{}", so the first append builds on that
        // default.
        String storedIps = getStoredIps();
        storedIps = IpHistory.append(storedIps, ipInfo.networkKey, ipInfo.ip, ipInfo.timestamp, ipInfo.connectionType);
        preferences.putString("last_public_ips", storedIps.toString());
    }

    @Override
    public final String getPublicIp() {
        try {
            String publicIpAddress = deviceInfoProvider.getConfig().ipLookup.url;
            // Any failure while reading the config or resolving is logged and turns into null, so
            // callers must handle a null result.
            return ipAddressParser.resolve(publicIpAddress);
        } catch (Exception e) {
            Logger.error("DeviceIpRepository", e);
            return null;
        }
    }

    public final String getStoredIps() {
        return preferences.getString("last_public_ips", "{}");
    }

    @Override
    public final void clearStoredIps() {
        preferences.remove("last_public_ip");
        preferences.remove("last_public_ip_time");
        preferences.remove("last_public_ips");
    }
}
