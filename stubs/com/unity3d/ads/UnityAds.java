// Stand-in for Unity Ads: no network, initialize completes, load reports loaded on the main thread,
// show starts and then completes on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }
    public enum UnityAdsLoadError { NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { TIMEOUT }
    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        // This is called synchronously here, whereas Unity Ads reports completion later.
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        listener.onUnityAdsShowStart(placementId);
        // Unity Ads completes after playback, but this stub completes on the next main-loop turn.
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
