// Stand-in for HyBid's interstitial: no network, load reports loaded on the main thread, show opens
// it and dismisses it on the main thread.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HyBidInterstitialAd {
    private final Listener listener;

    public interface Listener {
        void onInterstitialLoaded();
        void onInterstitialLoadFailed(Throwable error);
        void onInterstitialImpression();
        void onInterstitialDismissed();
        void onInterstitialClick();
    }

    /**
     * Context and zone id are ignored, so no zone decides what loads, unlike HyBid, which requests
     * the ad for that zone.
     */
    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onInterstitialLoaded);
    }

    /**
     * No full-screen ad is shown: impression fires at once on the caller's thread, dismissal
     * follows on the main thread, and onInterstitialClick is never called.
     */
    public void show() {
        listener.onInterstitialImpression();
        new Handler(Looper.getMainLooper()).post(listener::onInterstitialDismissed);
    }
}
