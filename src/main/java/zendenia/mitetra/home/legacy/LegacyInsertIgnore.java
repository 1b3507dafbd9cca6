/*
 * Insertion adapter that writes a CacheEntry's five fields into the legacy columns with INSERT OR
 * IGNORE, so a row that violates a uniqueness or key constraint is skipped without an error.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.db.param.CacheEntry;

public final class LegacyInsertIgnore extends EntityInsertionAdapter {
    public LegacyInsertIgnore(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        // nullif turns a timestamp of 0 into NULL for accept_encoding, so SQLite assigns a new
        // rowid when that column is an INTEGER PRIMARY KEY; any other value is stored as given.
        return "INSERT OR IGNORE INTO `legacy` (`accept_encoding`,`async`,`accept_language`,`chrome`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        CacheEntry cacheEntry = (CacheEntry) entity;
        supportSQLiteStatement.bindLong(1, cacheEntry.timestamp);
        supportSQLiteStatement.bindLong(2, cacheEntry.lastAccess);
        supportSQLiteStatement.bindLong(3, cacheEntry.maxSize);
        // pinned is stored in chrome as 1 or 0.
        supportSQLiteStatement.bindLong(4, cacheEntry.pinned ? 1 : 0);
        String str = cacheEntry.key;
        // A null key binds SQL NULL to add_to_cart.
        if (str == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str);
        }
    }
}
