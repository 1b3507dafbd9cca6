/*
 * Decodes an encoded string once and memoizes the result in the shared LockedCache.
 */
package app.phone.util;

import storage.LockedCache;

import app.location2.StringCodec;

public abstract class StringCache {

    public static final String lookupCached(String encoded, LockedCache cache) {
        // This first read takes no lock, so hits stay cheap.
        String value = (String) cache.cache.get(encoded);
        if (value != null) return value;

        Object lock = cache.lock;
        synchronized(lock) {
            // The value is read again under the lock because another thread may have stored it
            // between the first read and here.
            value = (String) cache.cache.get(encoded);
            if (value == null) {
                value = StringCodec.decodeString(encoded);
                cache.cache.put(encoded, value);
            }
            return value;
        }
    }
}
