package zendenia.mitetra.home.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.location2.StringCodec;

/**
 * An {@link HttpInterceptor} that adds a header, keyed by the decoded 'initial_data' string, to a
 * {@link HttpRequest} using {@code initialData} specified during the construction.
 */
public final class InitialDataInterceptor implements Interceptor {
    /** Initial data sent with each request. */
    public final String initialData;


    /**
     * Creates an interceptor that adds a header, keyed by the decoded 'initial_data' string, to a
     * {@link HttpRequest} using {@code initialData}.
     * @param initialData Initial data sent with each request.
     */
    public InitialDataInterceptor(String initialData) {
        // This value is sent unchanged as the header value on every request that passes through
        // this interceptor.
        this.initialData = initialData;
    }


    /* *****************************************************************
     *                           HTTP Client
     * *****************************************************************/

    /**
     * Adds the initial data header to the outgoing request and proceeds with the modified request.
     * @param chain Chain interceptor.
     */
    @Override // = HttpInterceptor.intercept()
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder urlBuilder = request.newBuilder();
        // The header name is decoded on every call. A request cannot be changed in place, so a
        // copy carrying the extra header is built.
        urlBuilder.addHeader(StringCodec.decodeString("initial_data"), this.initialData);
        // addHeader appends, so a header already present under that name is kept alongside the new
        // one.
        return chain.proceed(urlBuilder.build());
    }
}
