/*
 * Builds one shared HttpProxyCacheServer on the first getOurProxy call and hands out one shared
 * ProxyFactory that wraps it. getOurProxyUrl routes a media URL through that cache server, or
 * returns the URL unchanged when the server could not be built. The Context passed on later calls
 * is ignored.
 */
package com.syteno.android.core.javascriptengine.proxies;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.lang.reflect.Method;

public class ProxyFactory {

    private static ProxyFactory sharedOurProxy = null;
    private static HttpProxyCacheServer sharedProxy = null;

    private ProxyFactory() {
    }

    public static ProxyFactory getOurProxy(Context context) {
        ProxyFactory proxy = sharedOurProxy;
        if (proxy == null) {
            proxy = newOurProxy(context);
            sharedOurProxy = proxy;
        }
        return proxy;
    }

    private static ProxyFactory newOurProxy(Context context) {
        if (sharedProxy == null) {
            sharedProxy = newProxy(context);
        }
        return new ProxyFactory();
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        final Class[] getProxyUrlMethodParams = {String.class, boolean.class};
        Method getProxyUrlMethod;
        try {
            // Looks up getProxyUrl(String, boolean) by reflection. getMethod throws rather than
            // returning null when the method is absent, and the catch below then leaves the
            // factory without a cache server.
            Class HttpProxyCacheServerClass = Class.forName("com.danikula.videocache.HttpProxyCacheServer");
            getProxyUrlMethod = HttpProxyCacheServerClass.getMethod("getProxyUrl", getProxyUrlMethodParams);
            if (getProxyUrlMethod != null) {
                // Caps the cache at 20971520 bytes (20 × 1024 × 1024) inside the app cache
                // directory.
                return new HttpProxyCacheServer.Builder(context)
                        .maxCacheSize(20971520)
                        .cacheDirectory(context.getCacheDir())
                        .build();
            }
        } catch (Exception e) {
            // Do nothing -> not call getProxyUrl
        }
        return null;
    }

    public String getOurProxyUrl(String url, boolean allowCachedFileUri) {
        return sharedProxy != null ? sharedProxy.getProxyUrl(url, allowCachedFileUri) : url;
    }
}
