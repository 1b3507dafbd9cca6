// Stand-in for a loaded Smaato interstitial: showing it opens it and closes it on the main thread.
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final EventListener listener;

    InterstitialAd(EventListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        listener.onAdOpened(this);
        // This closes on the next main-loop turn, whereas Smaato's ad stays open until the user
        // closes it.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed(this));
    }
}
