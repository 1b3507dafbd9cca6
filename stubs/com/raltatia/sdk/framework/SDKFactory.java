// Stand-in for the network-measurement SDK's framework factory: hands out the one AnalyticsSDK.
package com.raltatia.sdk.framework;

public final class SDKFactory {
    private static final AnalyticsSDK SDK = new AnalyticsSDK();

    public static AnalyticsSDK getTheSDK() {
        return SDK;
    }
}
