/*
 * Tests whether a Wi-Fi SSID fully matches a regular expression. A null or empty SSID, or a null
 * or empty pattern, gives false.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import zi.Logger;

public final class WifiSsidMatcher {

    public final boolean matches(String wifiSsid, String wifiSsidRegex) {
        Logger.d("WifiSsidMatcher", "Checking if wifiSsid: " + wifiSsid + " matches regex: " + wifiSsidRegex);

        boolean wifiMatch = false;
        boolean emptySsid = wifiSsid == null || wifiSsid.length() == 0;


        boolean emptyRegex = wifiSsidRegex == null || wifiSsidRegex.length() == 0;

        if (!emptySsid && !emptyRegex) {
            // Regex.matches needs the whole SSID to match: "Home.*" matches "HomeNet", but "Net"
            // does not. An invalid pattern throws PatternSyntaxException.
            wifiMatch = (new Regex(wifiSsidRegex)).matches(wifiSsid);
            Logger.d("WifiSsidMatcher", Intrinsics.stringPlus("wifiMatch: ", wifiMatch));
        }

        return wifiMatch;
    }

}
