package app.fetch;

import okhttp3.RequestBody;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Reports whether a body can be built through either factory overload. */
public final class ReflectionProbe extends Lambda implements Function0 {
    public static final ReflectionProbe instance = new ReflectionProbe();

    public ReflectionProbe() {
        super(0);
    }

    @Override
    public Object invoke() {
        Object absent = null;
        Object res;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // Reading the delegate field only loads ProbeRegistry; the value is not used here.
            Lazy supportProbe = ProbeRegistry.supportProbe$delegate;
            RequestBody body;
            try {
                body = RequestBody.create("", null);
            } catch (Throwable error) {
                // Tried only when the first overload throws; if this one also throws, the outer
                // catch records a failure.
                body = RequestBody.create(null, "");
            }
            res = body;
        } catch (Throwable error) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            res = ResultKt.createFailure(error);
        }
        // True when either overload produced a body, false when both threw.
        return (!(res instanceof kotlin.Result.Failure) ? res : absent) != null;
    }
}
