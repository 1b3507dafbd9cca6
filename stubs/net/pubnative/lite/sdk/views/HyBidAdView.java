// Stand-in for HyBid's ad view: no network, it shows a plain placeholder text and reports the load
// on the main thread; with noFill set it reports a "No fill" error instead.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class HyBidAdView extends TextView {
    public static boolean noFill;

    public interface Listener {
        void onAdLoaded();
        void onAdLoadFailed(Throwable error);
        void onAdImpression();
        void onAdClick();
    }

    public HyBidAdView(Context context) {
        super(context);
    }

    public void load(String zoneId, Listener listener) {
        setText("HyBid ad " + zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) listener.onAdLoadFailed(new Exception("No fill"));
            else listener.onAdLoaded();
        });
    }

    /**
     * The body is empty, so nothing is released, unlike HyBid's view, whose destroy frees the
     * loaded ad.
     */
    public void destroy() {
    }
}
