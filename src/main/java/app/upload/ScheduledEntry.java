/*
 * Holds one embedding-table row as seven final fields set once by the constructor, and exposes id
 * as its CacheRecord key.
 */
package app.upload;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import delegate.DelegateType;
import sampling.DownloadKind;

/**
 * A row of the embedding table, in column order (accept_encoding, constructed, decode_data,
 * accept_language, add_to_cart, distances, formatter).
 */
public final class ScheduledEntry extends CacheRecord {
    public final long id;
    public final String name;
    public final long startTime;
    public final long endTime;
    public final String title;
    public final boolean pinned;
    public final DelegateType extra;

    public ScheduledEntry(long id, String name, long startTime, long endTime, String title, boolean pinned, DelegateType extra) {
        // The 0 has no effect, since CacheRecord's constructor does nothing with it.
        super(0);
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.pinned = pinned;
        this.extra = extra;
    }

    @Override
    public long getId() {
        // startTime and endTime are long like id, so the types do not check their order in a
        // constructor call.
        return id;
    }

    @Override
    public DownloadKind getKind() {
        // Returns the DefaultKey instance that all records share.
        return DefaultKey.INSTANCE;
    }
}
