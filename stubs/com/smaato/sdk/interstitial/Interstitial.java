// Stand-in for Smaato's interstitial loader: no network, it reports a loaded ad on the main thread
// (with noFill set, NO_AD_AVAILABLE).
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public class Interstitial {
    public static boolean noFill;

    public static void loadAd(String adSpaceId, EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.NO_AD_AVAILABLE));
            else listener.onAdLoaded(new InterstitialAd(listener));
        });
    }
}
