package app.fetch;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

public final class ResponseCast extends Lambda implements Function1 {
    public static final ResponseCast instance = new ResponseCast();

    public ResponseCast() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        // Throws ClassCastException unless given an OkHttpClient.Builder.
        return (OkHttpClient.Builder) it;
    }
}
