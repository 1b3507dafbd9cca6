package app.fetch;

import kotlin.Result;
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
            Result.Companion companion = Result.Companion;
            // Only the constructor's success matters; the built client is discarded.
            res = Result.b(new OkHttpClient());
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            res = Result.b(ResultKt.createFailure(error));
        }
        // A failed Result becomes null, so the answer is true exactly when construction did not
        // throw.
        Object value = Result.g(res) ? null : res;
        return value != null;
    }
}
