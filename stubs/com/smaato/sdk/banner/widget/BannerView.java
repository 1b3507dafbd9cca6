// Stand-in for Smaato's banner view: no network, it shows a plain placeholder text and reports the
// load on the main thread; with noFill set it reports NO_AD_AVAILABLE instead.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends TextView {
    public static boolean noFill;
    private EventListener listener;

    public interface EventListener {
        void onAdLoaded(BannerView view);
        void onAdFailedToLoad(BannerView view, BannerError error);
        void onAdImpression(BannerView view);
        void onAdClicked(BannerView view);
        void onAdTTLExpired(BannerView view);
    }

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * The interval is ignored here, whereas Smaato's banner reloads itself at the chosen interval.
     */
    public void setAutoReloadInterval(AutoReloadInterval interval) {
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        setText("Smaato ad " + adSpaceId + " " + size);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) listener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
            else listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        listener = null;
    }
}
