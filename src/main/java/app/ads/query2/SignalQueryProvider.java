/*
 * Supplies Google Mobile Ads query info to the SignalProvider flow. A missing placement id is
 * reported as a failure. Otherwise it builds a default AdRequest and starts asynchronous QueryInfo
 * generation, wrapping the signal group, the shared sink and the callback so the result can reach
 * all three.
 */
package app.ads.query2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import signals.QueryInfoSink;
import signals.SignalCallback2;
import signals.SignalListenerWrapper;
import signals.SignalProvider;

public class SignalQueryProvider extends SignalProvider {
    private QueryInfoSink<QueryInfo> queryInfoSink;

    public SignalQueryProvider(QueryInfoSink<QueryInfo> queryInfoSink) {
        this.queryInfoSink = queryInfoSink;
    }

    @Override
    public void rejectMissingPlacementId(Context context, boolean z, a_2 signalGroup, SignalCallback2 signalCallback2) {
        // Passes a fixed message, the group and the callback to reportFailure, so the caller hears
        // of the failure instead of waiting.
        reportFailure("GMA v1950 - SCAR signal retrieval required a placementId", signalGroup, signalCallback2);
    }

    @Override
    public void generateQueryInfo(Context context, String str, boolean z, a_2 signalGroup, SignalCallback2 signalCallback2) {
        AdRequest adRequestBuild = new AdRequest.Builder().build();
        // The boolean picks the format: true asks for interstitial query info and false asks for
        // rewarded.
        QueryInfo.generate(context, z ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequestBuild, new QueryInfoCallback(str, new SignalListenerWrapper<>(signalGroup, this.queryInfoSink, signalCallback2)));
    }
}
