/*
 * Update adapter that rewrites all five columns of the legacy row whose accept_encoding equals the
 * entry's timestamp. OR ABORT makes a constraint violation undo this statement and throw.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.db.param.CacheEntry;

public final class LegacyUpdate extends EntityDeletionOrUpdateAdapter {
    public LegacyUpdate(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `legacy` SET `accept_encoding` = ?,`async` = ?,`accept_language` = ?,`chrome` = ?,`add_to_cart` = ? WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        CacheEntry cacheEntry = (CacheEntry) entity;
        // Parameters 1 to 5 carry the new values and parameter 6 carries the WHERE key. Both take
        // the timestamp, so this adapter never changes accept_encoding itself.
        supportSQLiteStatement.bindLong(1, cacheEntry.timestamp);
        supportSQLiteStatement.bindLong(2, cacheEntry.lastAccess);
        supportSQLiteStatement.bindLong(3, cacheEntry.maxSize);
        supportSQLiteStatement.bindLong(4, cacheEntry.pinned ? 1 : 0);
        String str = cacheEntry.key;
        // A null key writes SQL NULL into add_to_cart.
        if (str == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str);
        }
        supportSQLiteStatement.bindLong(6, cacheEntry.timestamp);
    }
}
