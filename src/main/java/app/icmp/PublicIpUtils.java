/*
 * Merges one public-IP record into JSON object text keyed by connection type and returns the
 * updated text.
 */
package app.icmp;

import org.json.JSONException;
import org.json.JSONObject;
import zi.Logger;

public final class PublicIpUtils {

    public static String putPublicIpEntry(String existingJson, int connectionType, String publicIp, long time, Boolean isNotVpn) {
        JSONObject json = new JSONObject();
        // existingJson must not be null. An empty or unparsable string starts a fresh object, and
        // unparsable content is dropped.
        if (existingJson.length() > 0) {
            try {
                json = new JSONObject(existingJson);
            } catch (JSONException unused) {
            }
        }
        JSONObject entry;
        try {
            entry = new JSONObject();
            entry.putOpt("network_connection_type", Integer.valueOf(connectionType));
            entry.putOpt("public_ip", publicIp);
            entry.putOpt("time", Long.valueOf(time));
            entry.putOpt("nc_is_not_vpn", isNotVpn);
        } catch (JSONException e) {
            Logger.d("PublicIpUtils", String.valueOf(e));
            entry = null;
        }
        try {
            // The entry replaces any earlier one for the same type; for example, type 1 overwrites
            // key "1". If building the entry failed, it is null and putOpt leaves the object
            // unchanged.
            json.putOpt(String.valueOf(connectionType), entry);
        } catch (JSONException e) {
            Logger.d("PublicIpUtils", String.valueOf(e));
        }
        return json.toString();
    }
}
