// Stand-in for Unity's banner view: no network, it shows a plain placeholder text and reports the
// load on the main thread.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class BannerView extends TextView {
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView view);
        void onBannerClick(BannerView view);
        void onBannerFailedToLoad(BannerView view, BannerErrorInfo info);
        void onBannerLeftApplication(BannerView view);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setText("Unity ad " + placementId);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // This always reports loaded, whereas Unity may call onBannerFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerLoaded(this));
    }

    public void destroy() {
    }
}
