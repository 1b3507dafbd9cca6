/*
 * Holds one playback-table row as thirteen final fields, each set once in column order, and
 * exposes acceptEncoding as its CacheRecord key.
 */
package entity;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import sampling.DownloadKind;

/**
 * A row of the playback table, in column order.
 */
public final class PlaybackEntry extends CacheRecord {
    public final long acceptEncoding;
    public final long acceptLanguage;
    public final String artwork;
    public final String blocked;
    /**
     * cmd and force are boxed, so they can be null for an empty column, while fps and external
     * cannot.
     */
    public final Integer cmd;
    public final String complete;
    public final Long force;
    public final long fps;
    public final long external;
    public final boolean fakes;
    public final String freq;
    public final boolean distances;
    public final String addToCart;

    public PlaybackEntry(long acceptEncoding, long acceptLanguage, String artwork, String blocked, Integer cmd, String complete, Long force, long fps, long external, boolean fakes, String freq, boolean distances, String addToCart) {
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.acceptLanguage = acceptLanguage;
        this.artwork = artwork;
        this.blocked = blocked;
        this.cmd = cmd;
        this.complete = complete;
        this.force = force;
        this.fps = fps;
        this.external = external;
        this.fakes = fakes;
        this.freq = freq;
        this.distances = distances;
        this.addToCart = addToCart;
    }

    @Override
    public long getId() {
        // The key is the first column, not acceptLanguage, which is also long.
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        // Returns the DefaultKey instance that all records share.
        return DefaultKey.INSTANCE;
    }
}
