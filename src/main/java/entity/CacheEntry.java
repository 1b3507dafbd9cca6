/*
 * Holds one download-table row as thirteen final fields, each set once in column order, and
 * exposes acceptEncoding as its CacheRecord key.
 */
package entity;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import sampling.DownloadKind;

/**
 * A row of the download table, in column order.
 */
public final class CacheEntry extends CacheRecord {
    public final long acceptEncoding;
    public final long acceptRanges;
    public final long category;
    public final double close;
    public final double contact;
    public final String device;
    /**
     * expand and the four Float fields below are boxed, so they can be null for an empty column.
     * close and contact are primitive doubles and always hold a number.
     */
    public final Double expand;
    public final Float expire;
    public final Float fixed;
    public final Float mounted;
    public final Float original;
    public final boolean distances;
    public final String addToCart;

    public CacheEntry(long acceptEncoding, long acceptRanges, long category, double close, double contact, String device, Double expand, Float expire, Float fixed, Float mounted, Float original, boolean distances, String addToCart) {
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.acceptRanges = acceptRanges;
        this.category = category;
        this.close = close;
        this.contact = contact;
        this.device = device;
        this.expand = expand;
        this.expire = expire;
        this.fixed = fixed;
        this.mounted = mounted;
        this.original = original;
        this.distances = distances;
        this.addToCart = addToCart;
    }

    @Override
    public long getId() {
        // The key is the first column, not acceptRanges or category, which are also long.
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        // Every record type shown here returns this same DefaultKey instance.
        return DefaultKey.INSTANCE;
    }
}
