/*
 * Insertion adapter that writes a CacheEntry's five fields with INSERT OR REPLACE, so a
 * conflicting row is deleted first and replaced entirely by the new values instead of causing an
 * error.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.db.param.CacheEntry;

public final class LegacyInsertReplace extends EntityInsertionAdapter {
    public LegacyInsertReplace(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        // nullif turns a timestamp of 0 into NULL for accept_encoding, letting SQLite assign the
        // value when that column is an INTEGER PRIMARY KEY; other values keep their number.
        return "INSERT OR REPLACE INTO `legacy` (`accept_encoding`,`async`,`accept_language`,`chrome`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        CacheEntry cacheEntry = (CacheEntry) entity;
        supportSQLiteStatement.bindLong(1, cacheEntry.timestamp);
        supportSQLiteStatement.bindLong(2, cacheEntry.lastAccess);
        supportSQLiteStatement.bindLong(3, cacheEntry.maxSize);
        // pinned becomes 1 or 0 in chrome.
        supportSQLiteStatement.bindLong(4, cacheEntry.pinned ? 1 : 0);
        String str = cacheEntry.key;
        // A null key is stored as SQL NULL in add_to_cart.
        if (str == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str);
        }
    }
}
