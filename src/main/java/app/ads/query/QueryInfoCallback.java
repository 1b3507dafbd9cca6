/*
 * Callback passed to QueryInfo.generate. It stores the signal id and the listener it was built
 * with, and both are set once in the constructor.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private String query;
    private SignalCallback listener;

    public QueryInfoCallback(String str, SignalCallback callback) {
        this.query = str;
        this.listener = callback;
    }

}
