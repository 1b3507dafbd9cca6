/*
 * Room adapter that deletes a CacheEntry's download row matched by its accept_encoding key.
 */
package app.db.download;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

import entity.CacheEntry;

public final class DeleteDownloadByEncoding extends EntityDeletionOrUpdateAdapter {
    public DeleteDownloadByEncoding(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only the key is bound, so the entry's other fields have no effect on which row is
        // removed.
        supportSQLiteStatement.bindLong(1, ((CacheEntry) obj).acceptEncoding);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `download` WHERE `accept_encoding` = ?";
    }
}
