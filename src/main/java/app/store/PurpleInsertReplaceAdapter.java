/*
 * Binds a SessionRecord into an INSERT OR REPLACE on the purple table for PurpleDao.update. When
 * the new row conflicts on a unique constraint, SQLite deletes the existing row and inserts this
 * one, so the write succeeds whether or not a matching row was already there.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.session2.SessionRecord;

public final class PurpleInsertReplaceAdapter extends EntityInsertionAdapter {
    public final PurpleDao dao;

    public PurpleInsertReplaceAdapter(PurpleDao purpleDao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = purpleDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) stores a startTime of 0 as NULL in accept_encoding; a startTime of 7 is
        // stored as 7.
        return "INSERT OR REPLACE INTO `purple` (`accept_encoding`,`distortion`,`accept_language`,`actual_data_length`,`track`,`muted`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        SessionRecord sessionRecord = (SessionRecord) entity;
        // Positions 1 to 7 mirror the column list above, so the two must change together.
        statement.bindLong(1, sessionRecord.startTime);
        statement.bindLong(2, sessionRecord.endTime);
        statement.bindLong(3, sessionRecord.createdAt);
        this.dao.converter.getClass();
        // Stores the kind's numeric value, which PurpleDao maps back with 0 for ZeroKind and 1 for
        // OneKind.
        statement.bindLong(4, sessionRecord.location.value);
        String title = sessionRecord.title;
        // Each nullable string takes the bindNull branch when null, since bindString does not
        // accept null.
        if (title == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, title);
        }
        String url = sessionRecord.url;
        if (url == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, url);
        }
        String label = sessionRecord.label;
        if (label == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, label);
        }
    }
}
