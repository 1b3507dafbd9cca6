/*
 * An immutable purple row for the cache layer. getId gives startTime, which by the column order
 * holds the accept_encoding value.
 */
package app.session2;

import app.db.param.DefaultKey;
import app.model.ValueKind;
import cache.CacheRecord;
import sampling.DownloadKind;

/**
 * A row of the purple table, in column order (accept_encoding, distortion, accept_language,
 * actual_data_length, track, muted, add_to_cart).
 */
public final class SessionRecord extends CacheRecord {
    public final long startTime;
    public final long endTime;
    public final long createdAt;
    /**
     * Fills the actual_data_length column and is the only field of type ValueKind.
     */
    public final ValueKind location;
    public final String title;
    public final String url;
    public final String label;

    public SessionRecord(long startTime, long endTime, long createdAt, ValueKind location, String title, String url, String label) {
        super(0);
        this.startTime = startTime;
        this.endTime = endTime;
        this.createdAt = createdAt;
        this.location = location;
        this.title = title;
        this.url = url;
        this.label = label;
    }

    @Override
    public long getId() {
        // For example, a row whose accept_encoding is 500 reports id 500, whatever endTime holds.
        return startTime;
    }

    @Override
    public DownloadKind getKind() {
        return DefaultKey.INSTANCE;
    }
}
