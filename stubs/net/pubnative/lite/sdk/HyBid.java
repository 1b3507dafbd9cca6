// Stand-in for the HyBid (PubNative) SDK entry point: keeps the app token, no network.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    public static String appToken;

    /**
     * The Application is ignored, while HyBid's initialize sets the SDK up with it.
     */
    public static void initialize(String appToken, Application application) {
        HyBid.appToken = appToken;
    }
}
