/*
 * Loads and shows a RewardedAd. The constructor installs a RewardedCallbacks as the shared
 * callbacks holder. doLoad requests the ad with that holder's load callback. show displays the
 * held ad with the holder's reward listener, or passes b_2.a of the config to the error handler
 * when none is held.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import ads.request.AdRequestFactory;

import auth.AdListener;
import auth.AuthParams;

public class RewardedAdLoader extends AdLoader<RewardedAd> {

    public RewardedAdLoader(Context context,
                            AdRequestFactory requestBuilder,
                            AuthParams adConfig,
                            d_2 errorHandler,
                            h_2 callbackErrorHandler) {
        super(context, adConfig, requestBuilder, errorHandler);
        this.callbacks = new RewardedCallbacks(callbackErrorHandler, this);
    }

    @Override
    protected void doLoad(AdRequest request, AdListener adListener) {
        // The config's region goes where RewardedAd.load takes the ad unit id.
        RewardedAd.load(context, adConfig.getRegion(), request,
                ((RewardedCallbacks)callbacks).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            // This local hides the field under its subclass type. The constructor installs a
            // RewardedCallbacks, so the cast holds unless the field is reassigned.
            RewardedCallbacks callbacks = (RewardedCallbacks) this.callbacks;
            ad.show(activity, callbacks.getRewardListener());
        }
        else {
            errorHandler.handleError(b_2.a(adConfig));
        }
    }
}
