/*
 * Pairs an ad unit id with a SignalCallback for a QueryInfo generation request; the constructor
 * only stores the two values.
 */
package app.ads.query2;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private String adUnitId;
    private SignalCallback listener;

    public QueryInfoCallback(String str, SignalCallback signalCallback) {
        this.adUnitId = str;
        this.listener = signalCallback;
    }
}
