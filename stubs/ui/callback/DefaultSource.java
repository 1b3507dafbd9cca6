// Stand-in for the jurisdiction look-up service behind app.consent.PageLoader: no network, it answers
// with the Outcome a test sets (by default a Failure, so ConsentChecker keeps the stored values).
package ui.callback;

import android.content.Context;

import java.util.List;

import app.consent.ConsentSource;
import app.consent.Failure;
import app.consent.IntCallback;
import app.consent.Outcome;
import kotlin.coroutines.Continuation;

public class DefaultSource implements ConsentSource {
    public static final DefaultSource INSTANCE = new DefaultSource();
    public static Outcome answer = new Failure(new IllegalStateException("no jurisdiction service"));

    public Object acceptRanges(Context context, int article, List ranges, String accuracy, IntCallback callback, Continuation continuation) {
        return answer;
    }

    public Object fetchInfo(Context context, Continuation continuation) {
        return "";
    }

    public Object timestampDesc(Context context, String accuracy, Continuation continuation) {
        return answer;
    }
}
