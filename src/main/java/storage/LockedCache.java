/*
 * Pairs an empty LinkedHashMap, which keeps insertion order, with a separate Object; both are
 * fixed for the instance's life.
 */
package storage;

import java.util.LinkedHashMap;

public final class LockedCache {

    public final LinkedHashMap cache;
    public final Object lock;

    public LockedCache() {
        this.cache = new LinkedHashMap();
        this.lock = new Object();
    }
}
