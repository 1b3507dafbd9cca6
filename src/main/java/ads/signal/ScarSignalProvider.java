/*
 * Collects GMA bidding signals by building an ad request from the injected factory and passing it
 * to QueryInfo.generate with either the interstitial or the rewarded format. collectBiddingSignal
 * only picks the signal name and hands off to queryBiddingSignal. The result goes, asynchronously,
 * to a SignalQueryCallback that wraps both listeners.
 */
package ads.signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.request.AdRequestFactory;
import signals.SignalCallback2;
import signals.SignalListenerWrapper;
import signals.SignalProvider;

public class ScarSignalProvider extends SignalProvider {
    private AdRequestFactory requestFactory;

    public ScarSignalProvider (AdRequestFactory requestFactory_) {
        super();
        requestFactory = requestFactory_;
    }

    @Override
    public void collectBiddingSignal(Context context, boolean interstitial, com.unity3d.scar.adapter.common.a_2 listener, SignalCallback2 sc) {
        // The interstitial flag picks the signal name here and the AdFormat in queryBiddingSignal,
        // so the name and the format always match.
        queryBiddingSignal(context, interstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal", interstitial, listener,sc);
    }

    @Override
    public void queryBiddingSignal(Context context, String signal, boolean interstitial, com.unity3d.scar.adapter.common.a_2 adSignalEventListener, SignalCallback2 sc) {
        // Each query builds a fresh request from the factory, so no request object is shared
        // between queries.
        AdRequest adReq = requestFactory.buildRequest();
        QueryInfo.generate(context, interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adReq
                ,new SignalQueryCallback(signal, new SignalListenerWrapper<>(adSignalEventListener, sc)));
    }
}
