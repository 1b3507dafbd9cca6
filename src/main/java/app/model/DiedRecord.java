/*
 * An immutable record for one died row in the cache layer. Its id is the acceptEncoding column and
 * its kind is always DefaultKey.INSTANCE.
 */
package app.model;

import app.db.param.DefaultKey;
import app.state.IntState;
import cache.CacheRecord;
import delegate.DelegateType;
import sampling.DownloadKind;

/**
 * A row of the died table, in column order.
 */
public final class DiedRecord extends CacheRecord {
    public final long acceptEncoding;
    public final String constructed;
    public final long decodeData;
    public final IntState blacklist;
    public final long acceptLanguage;
    public final String addToCart;
    public final boolean distances;
    public final DelegateType formatter;

    /**
     * Arguments follow the table's column order, so code that fills them by position must keep
     * that order.
     */
    public DiedRecord(long acceptEncoding, String constructed, long decodeData, IntState blacklist, long acceptLanguage, String addToCart, boolean distances, DelegateType formatter) {
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.constructed = constructed;
        this.decodeData = decodeData;
        this.blacklist = blacklist;
        this.acceptLanguage = acceptLanguage;
        this.addToCart = addToCart;
        this.distances = distances;
        this.formatter = formatter;
    }

    /**
     * The id comes from the row's first column; for example, a row with accept_encoding 12 reports
     * id 12.
     */
    @Override
    public long getId() {
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        return DefaultKey.INSTANCE;
    }
}
