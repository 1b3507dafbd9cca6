package app.fetch;

import zendenia.mitetra.home.network.InitialDataInterceptor;

import java.net.ProxySelector;
import java.util.concurrent.TimeUnit;

import model.net.GuardedProxySelector;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

public final class HttpClientFactory extends Lambda implements Function0 {
    public final ResourceLoader settings;

    public HttpClientFactory(ResourceLoader settings) {
        super(0);
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder base = (new OkHttpClient())
                .newBuilder()
                .addInterceptor(new InitialDataInterceptor((String) settings.headerProvider.invoke()));
        long connectTimeout = settings.config.connectTimeout;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // All three timeouts are read from the config in milliseconds.
        base = base.connectTimeout(connectTimeout, unit)
                .readTimeout(settings.config.readTimeout, unit)
                .writeTimeout(settings.config.writeTimeout, unit);
        // Wraps the platform's default selector as it is at build time.
        GuardedProxySelector selector = new GuardedProxySelector(ProxySelector.getDefault());
        Lazy supportProbe = ProbeRegistry.supportProbe$delegate;
        base = base.proxySelector(selector);
        // errorHandler gets the final say on the builder and must return an OkHttpClient.Builder
        // or the cast fails.
        return ((OkHttpClient.Builder) settings.errorHandler.invoke(base)).build();
    }
}
