package app.embedding;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.ScheduledEntry;

import delegate.DelegateType;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Rewrites every column of the row whose accept_encoding equals the entry's id.
 */
public final class EmbeddingUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final EmbeddingDao dao;

    public EmbeddingUpdateAdapter(EmbeddingDao embeddingDao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
        this.dao = embeddingDao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT fails the statement on a constraint conflict instead of skipping or replacing.
        return "UPDATE OR ABORT `embedding` SET `accept_encoding` = ?,`constructed` = ?,`decode_data` = ?,`accept_language` = ?,`add_to_cart` = ?,`distances` = ?,`formatter` = ? WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ScheduledEntry scheduledEntry = (ScheduledEntry) obj;
        // The id is bound both as the new value and in WHERE, so the key never changes.
        supportSQLiteStatement.bindLong(1, scheduledEntry.id);
        String str = scheduledEntry.name;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, scheduledEntry.startTime);
        supportSQLiteStatement.bindLong(4, scheduledEntry.endTime);
        String str2 = scheduledEntry.title;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str2);
        }
        supportSQLiteStatement.bindLong(6, scheduledEntry.pinned ? 1 : 0);
        DelegateType delegateType = scheduledEntry.extra;
        supportSQLiteStatement.bindLong(7, delegateType.value);
        // Parameter 8 selects the row; an id with no match updates zero rows.
        supportSQLiteStatement.bindLong(8, scheduledEntry.id);
    }
}
