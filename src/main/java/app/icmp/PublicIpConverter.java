/*
 * Converts a PublicIpResult into a map with PUBLIC_IP set only when the address is non-null;
 * otherwise the map is empty.
 */
package app.icmp;

import java.util.HashMap;

public final class PublicIpConverter implements Holder {
    @Override
    public final Object convert(Object obj) {
        PublicIpResult result = (PublicIpResult) obj;
        HashMap<String, Object> map = new HashMap<>();
        String publicIp = result.publicIp;
        if (publicIp != null) {
            map.put("PUBLIC_IP", publicIp);
        }

        return map;
    }
}
