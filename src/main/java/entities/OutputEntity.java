/*
 * Holds one output-table row as final fields, each set once in column order, and exposes
 * acceptEncoding as its CacheRecord key.
 */
package entities;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import java.util.List;
import sampling.DownloadKind;

/**
 * A row of the output table, in column order; builtin is stored as one comma-joined string.
 */
public final class OutputEntity extends CacheRecord {
    public final long acceptEncoding;
    public final int execute;
    /**
     * A raw List that keeps the reference passed in, so later changes to that list show through
     * this record.
     */
    public final List builtin;
    public final long error;
    public final long acceptLanguage;
    public final String addToCart;

    public OutputEntity(long acceptEncoding, int execute, List builtin, long error, long acceptLanguage, String addToCart) {
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.execute = execute;
        this.builtin = builtin;
        this.error = error;
        this.acceptLanguage = acceptLanguage;
        this.addToCart = addToCart;
    }

    @Override
    public long getId() {
        // The key is the first column; error and acceptLanguage are also long, so argument order
        // is not checked by type.
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        // Returns the shared DefaultKey instance.
        return DefaultKey.INSTANCE;
    }
}
