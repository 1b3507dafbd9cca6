/*
 * Entity deletion adapter that removes the legacy row whose accept_encoding equals a CacheEntry's
 * timestamp field.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.db.param.CacheEntry;

public final class LegacyDeleteByEncoding extends EntityDeletionOrUpdateAdapter {
    public LegacyDeleteByEncoding(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `legacy` WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // The entity's timestamp is the key value bound here, and any entity that is not a
        // CacheEntry throws ClassCastException. Room runs this bind once per entity and sums the
        // deletions.
        supportSQLiteStatement.bindLong(1, ((CacheEntry) entity).timestamp);
    }
}
