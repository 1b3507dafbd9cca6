/*
 * An immutable charts row that the chart adapters bind, update and delete. id is the
 * accept_encoding key that the update's WHERE and the delete bind, and getId returns it.
 */
package app.playback;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import delegate.DelegateType;
import sampling.DownloadKind;

/**
 * A row of the charts table, in column order (accept_encoding, constructed, decode_data, add_to_cart,
 * finish, price, accept_language, distances, formatter, token).
 */
public final class MediaItem extends CacheRecord {
    public final long id;
    public final String title;
    public final long durationMs;
    /**
     * Fills the add_to_cart column, the one ChartRowUpdateAdapter deletes by.
     */
    public final String artist;
    public final String album;
    public final String path;
    /**
     * Fills the accept_language column, which ChartDeleteByKeyStatement compares with < and
     * ChartUpdateStatement matches with IN.
     */
    public final long dateAdded;
    public final boolean isExplicit;
    public final DelegateType origin;
    public final String subtitle;

    public MediaItem(long id, String title, long durationMs, String artist, String album, String path, long dateAdded, boolean isExplicit, DelegateType origin, String subtitle) {
        super(0);
        this.id = id;
        this.title = title;
        this.durationMs = durationMs;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.dateAdded = dateAdded;
        this.isExplicit = isExplicit;
        this.origin = origin;
        this.subtitle = subtitle;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public DownloadKind getKind() {
        // Every MediaItem reports this same kind, whatever its row.
        return DefaultKey.INSTANCE;
    }
}
