// Stand-in for Google Analytics v4: no network, it hands out in-memory trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * Google Analytics reads the tracker's settings from this XML resource, but this stub ignores
     * it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
