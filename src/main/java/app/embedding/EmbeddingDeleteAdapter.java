package app.embedding;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.ScheduledEntry;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Deletes a single row chosen by its accept_encoding id; other fields are ignored.
 */
public final class EmbeddingDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public EmbeddingDeleteAdapter(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `embedding` WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only the id is bound, so an id of 0 matches no stored row.
        supportSQLiteStatement.bindLong(1, ((ScheduledEntry) obj).id);
    }
}
