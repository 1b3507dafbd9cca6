/*
 * Holds the signal name and the wrapped listener that ScarSignalProvider passes in as the callback
 * for QueryInfo generation.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class SignalQueryCallback extends QueryInfoGenerationCallback {
    private String signal;
    private SignalCallback listener;
    public SignalQueryCallback(String signal_, SignalCallback listener_) {
        signal = signal_;
        listener = listener_;
    }
}
