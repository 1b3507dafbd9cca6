/*
 * Loads and shows an InterstitialAd. The constructor installs an InterstitialCallbacks as the
 * shared callbacks holder. doLoad requests the ad with that holder's load callback. show displays
 * the held ad, or passes b_2.a of the config to the error handler when none is held.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

import ads.request.AdRequestFactory;

import auth.AdListener;
import auth.AuthParams;

public class InterstitialAdLoader extends AdLoader<InterstitialAd> {

    public InterstitialAdLoader(Context context,
                                AdRequestFactory requestBuilder,
                                AuthParams adConfig,
                                d_2 errorHandler,
                                g_2 callbackErrorHandler) {
        super(context, adConfig, requestBuilder, errorHandler);
        // doLoad casts callbacks back to InterstitialCallbacks, so the holder set here must keep
        // that type.
        this.callbacks = new InterstitialCallbacks(callbackErrorHandler, this);
    }

    @Override
    protected void doLoad(AdRequest request, AdListener adListener) {
        // The config's region goes where InterstitialAd.load takes the ad unit id.
        InterstitialAd.load(context, adConfig.getRegion(), request,
                ((InterstitialCallbacks)callbacks).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            ad.show(activity);
        }
        else {
            errorHandler.handleError(b_2.a(adConfig));
        }
    }
}
