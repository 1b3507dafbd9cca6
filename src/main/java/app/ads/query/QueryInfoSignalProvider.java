/*
 * Collects Google Mobile Ads query-info signals for SCAR. collectSignals builds an empty ad
 * request and asks QueryInfo.generate for a signal. It passes a QueryInfoCallback that wraps the
 * error logger, the QueryInfo sink and the caller's callback in a SignalListenerWrapper. A request
 * that only asks for a placement is handed to reportError with a message saying a placement id was
 * required.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import signals.QueryInfoSink;
import signals.SignalCallback2;
import signals.SignalListenerWrapper;
import signals.SignalProvider;

public class QueryInfoSignalProvider extends SignalProvider {

    private QueryInfoSink<QueryInfo> callback;

    public QueryInfoSignalProvider(QueryInfoSink<QueryInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void onPlacementRequired(Context context, boolean interstitial, a_2 errorLogger, SignalCallback2 signalCallback) {
        reportError("GMA v1920 - SCAR signal retrieval required a placementId", errorLogger, signalCallback);
    }

    @Override
    public void collectSignals(Context context, String signalId, boolean interstitial, a_2 errorLogger, SignalCallback2 signalCallback) {
        AdRequest request = new AdRequest.Builder().build();
        // The boolean picks the ad format: true gives INTERSTITIAL and false gives REWARDED.
        QueryInfo.generate(context, interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, request,
                new QueryInfoCallback(signalId, new SignalListenerWrapper<QueryInfo>(errorLogger, callback, signalCallback)));
    }

}
