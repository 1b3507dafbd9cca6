package app.fetch;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

/** Reports whether a client can be constructed. */
public final class SecureProbe extends Lambda implements Function0 {
    public static final SecureProbe instance = new SecureProbe();

    public SecureProbe() {
        super(0);
    }

    @Override
    public Object invoke() {
        Object res;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            // Only the constructor's success matters; the built client is discarded.
            res = new OkHttpClient();
        } catch (Throwable error) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            res = ResultKt.createFailure(error);
        }
        // A failed Result becomes null, so the answer is true exactly when construction did not
        // throw.
        Object value = (res instanceof kotlin.Result.Failure) ? null : res;
        return value != null;
    }
}
