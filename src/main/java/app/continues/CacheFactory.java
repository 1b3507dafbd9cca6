/*
 * A zero-argument Kotlin lambda that, each time it is invoked, builds a new CacheClient from the
 * holder's storage and client fields plus a fresh Base64Codec.
 */
package app.continues;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import client.CacheClient;

import util.codec.Base64Codec;

public final class CacheFactory extends Lambda implements Function0 {
    public final CacheHolder cacheHolder;

    public CacheFactory(CacheHolder cacheHolder) {
        // Arity 0, matching Function0's invoke.
        super(0);
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final Object invoke() {
        CacheHolder cacheHolder = this.cacheHolder;
        return new CacheClient(cacheHolder.storage, cacheHolder.client, new Base64Codec());
    }
}
