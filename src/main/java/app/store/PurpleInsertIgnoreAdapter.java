/*
 * Binds a SessionRecord into an INSERT OR IGNORE on the purple table for PurpleDao.insert and
 * insertAll. A row that hits a constraint conflict is skipped without an error, so the rest of a
 * batch still goes in. The dao reference gives binding access to the dao's converter.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.session2.SessionRecord;

public final class PurpleInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final PurpleDao dao;

    public PurpleInsertIgnoreAdapter(PurpleDao purpleDao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = purpleDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns a startTime of 0 into NULL in accept_encoding, while any other value,
        // such as 42, is stored unchanged.
        return "INSERT OR IGNORE INTO `purple` (`accept_encoding`,`distortion`,`accept_language`,`actual_data_length`,`track`,`muted`,`add_to_cart`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        SessionRecord sessionRecord = (SessionRecord) entity;
        // Positions 1 to 7 follow the column list in createQuery, so reordering one means
        // reordering the other.
        statement.bindLong(1, sessionRecord.startTime);
        statement.bindLong(2, sessionRecord.endTime);
        statement.bindLong(3, sessionRecord.createdAt);
        this.dao.converter.getClass();
        // The kind's numeric value goes into actual_data_length, which PurpleDao reads back as a
        // list index: 0 for ZeroKind, 1 for OneKind.
        statement.bindLong(4, sessionRecord.location.value);
        String title = sessionRecord.title;
        // Null strings must go through bindNull, because bindString rejects a null value.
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
