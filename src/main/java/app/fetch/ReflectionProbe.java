package app.fetch;

import sj.c0_2;

import kotlin.Lazy;
import kotlin.Result;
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
            Result.Companion companion = Result.Companion;
            // Reading the delegate field only loads ProbeRegistry; the value is not used here.
            Lazy supportProbe = ProbeRegistry.supportProbe$delegate;
            c0_2 body;
            try {
                body = c0_2.c("", null);
            } catch (Throwable error) {
                // Tried only when the first overload throws; if this one also throws, the outer
                // catch records a failure.
                body = c0_2.d(null, "");
            }
            res = Result.b(body);
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            res = Result.b(ResultKt.createFailure(error));
        }
        // True when either overload produced a body, false when both threw.
        return (!Result.g(res) ? res : absent) != null;
    }
}
