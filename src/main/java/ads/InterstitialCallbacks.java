/*
 * Holds the callback objects for one InterstitialAdLoader, next to the listener inherited from
 * ListenerHolder. The loader passes the object from getLoadCallback to InterstitialAd.load.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.g_2;

public class InterstitialCallbacks extends ListenerHolder {

    final private InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {

    };

    final private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

    };

    final private g_2 errorHandler;

    /**
     * Refers back to the loader that built this holder in its constructor.
     */
    final private InterstitialAdLoader adLoader;

    public InterstitialCallbacks(g_2 errorHandler, InterstitialAdLoader adLoader) {
        this.errorHandler = errorHandler;
        this.adLoader = adLoader;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }
}
