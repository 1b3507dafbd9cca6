/*
 * Holds one file-table row as final fields, each set once by the constructor, and plugs it into
 * CacheRecord so shared code can read its key and kind. The constructor takes the columns in field
 * order, so argument order must match the table.
 */
package app.upload;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import delegate.DelegateType;
import sampling.DownloadKind;

/**
 * A row of the file table, in column order.
 */
public final class ResumableEntry extends CacheRecord {
    public final long acceptEncoding;
    public final String constructed;
    public final long decodeData;
    public final String resolution;
    public final String crash;
    public final long acceptLanguage;
    public final String addToCart;
    public final boolean distances;
    public final DelegateType formatter;

    public ResumableEntry(long acceptEncoding, String constructed, long decodeData, String resolution, String crash, long acceptLanguage, String addToCart, boolean distances, DelegateType formatter) {
        // CacheRecord's constructor ignores its int, so this 0 changes nothing.
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.constructed = constructed;
        this.decodeData = decodeData;
        this.resolution = resolution;
        this.crash = crash;
        this.acceptLanguage = acceptLanguage;
        this.addToCart = addToCart;
        this.distances = distances;
        this.formatter = formatter;
    }

    @Override
    public long getId() {
        // The key is the first column, acceptEncoding. decodeData and acceptLanguage are also
        // long, so the compiler will not catch swapped constructor arguments.
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        // Returns the same shared DefaultKey instance as every other record type here.
        return DefaultKey.INSTANCE;
    }
}
