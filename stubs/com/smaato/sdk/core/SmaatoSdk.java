// Stand-in for the Smaato SDK entry point: keeps the publisher id, no network.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    public static String publisherId;
    public static boolean gpsEnabled;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static void setGPSEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }
}
