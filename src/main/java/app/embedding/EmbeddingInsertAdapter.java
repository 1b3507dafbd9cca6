package app.embedding;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.ScheduledEntry;

import delegate.DelegateType;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Inserts embedding rows, silently skipping any row that conflicts with an existing key or
 * constraint.
 */
public final class EmbeddingInsertAdapter extends EntityInsertionAdapter {
    public final EmbeddingDao dao;

    public EmbeddingInsertAdapter(EmbeddingDao embeddingDao, MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
        this.dao = embeddingDao;
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, letting SQLite assign a fresh rowid; e.g. id 0
        // inserts as a new row, id 7 targets row 7.
        return "INSERT OR IGNORE INTO `embedding` (`accept_encoding`,`constructed`,`decode_data`,`accept_language`,`add_to_cart`,`distances`,`formatter`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ScheduledEntry scheduledEntry = (ScheduledEntry) obj;
        // Parameter order must match the column list in createQuery exactly.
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
        // Booleans are stored as 1 or 0 to match the reads in EmbeddingDao.
        supportSQLiteStatement.bindLong(6, scheduledEntry.pinned ? 1 : 0);
        DelegateType delegateType = scheduledEntry.extra;
        // extra must not be null; its code is what ProviderLookup maps back on read.
        supportSQLiteStatement.bindLong(7, delegateType.value);
    }
}
