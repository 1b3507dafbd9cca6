/*
 * Holds one credential-table row as final fields, each set once in column order, and exposes
 * acceptEncoding as its CacheRecord key.
 */
package entity;

import app.db.param.DefaultKey;
import cache.CacheRecord;
import delegate.DelegateType;
import java.util.List;
import sampling.DownloadKind;

/**
 * A row of the credential table, in column order; drained is stored as JSON.
 */
public final class CredentialEntity extends CacheRecord {
    public final long acceptEncoding;
    public final String constructed;
    public final long decodeData;
    public final long acceptLanguage;
    public final String addToCart;
    public final boolean distances;
    public final DelegateType formatter;
    /**
     * drained keeps the caller's list reference, so later changes to that list show through this
     * record.
     */
    public final List drained;

    public CredentialEntity(long acceptEncoding, String constructed, long decodeData, long acceptLanguage, String addToCart, boolean distances, DelegateType formatter, List drained) {
        super(0);
        this.acceptEncoding = acceptEncoding;
        this.constructed = constructed;
        this.decodeData = decodeData;
        this.acceptLanguage = acceptLanguage;
        this.addToCart = addToCart;
        this.distances = distances;
        this.formatter = formatter;
        this.drained = drained;
    }

    @Override
    public long getId() {
        // The key is the first column; decodeData and acceptLanguage are also long, so the types
        // do not catch a swap.
        return acceptEncoding;
    }

    @Override
    public DownloadKind getKind() {
        // Returns the shared DefaultKey instance.
        return DefaultKey.INSTANCE;
    }
}
