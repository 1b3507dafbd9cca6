package app.embedding;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.ScheduledEntry;

import delegate.DelegateType;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Inserts embedding rows, replacing any existing row that conflicts on key or constraint.
 */
public final class EmbeddingReplaceAdapter extends EntityInsertionAdapter {
    public final EmbeddingDao dao;

    public EmbeddingReplaceAdapter(EmbeddingDao embeddingDao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
        this.dao = embeddingDao;
    }

    @Override
    public final String createQuery() {
        // An id of 0 becomes NULL so a new row is created; a nonzero id replaces the row with that
        // id.
        return "INSERT OR REPLACE INTO `embedding` (`accept_encoding`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ScheduledEntry scheduledEntry = (ScheduledEntry) obj;
        // Binding order must follow the column list; parameter 1 feeds nullif.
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
        // Pinned is stored as 1 or 0, the form the pin queries compare against.
        supportSQLiteStatement.bindLong(6, scheduledEntry.pinned ? 1 : 0);
        DelegateType delegateType = scheduledEntry.extra;
        // extra must be non-null; its code is read back through ProviderLookup.
        supportSQLiteStatement.bindLong(7, delegateType.value);
    }
}
