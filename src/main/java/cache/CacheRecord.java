/*
 * Base of the stored row types: each subclass reports a long key and a DownloadKind. The
 * constructor's int argument has no effect.
 */
package cache;

import sampling.DownloadKind;

/**
 * A row of one of the SDK's tables: each entity reports its key column and its kind.
 */
public abstract class CacheRecord {

    public CacheRecord(int unused) {
    }

    public abstract long getId();

    public abstract DownloadKind getKind();
}
