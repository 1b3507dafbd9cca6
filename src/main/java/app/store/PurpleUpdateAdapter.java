/*
 * Binds a SessionRecord into an UPDATE OR ABORT that rewrites all seven columns of the purple row
 * whose accept_encoding equals the record's startTime. PurpleDao.updateEntry runs it and returns
 * the number of rows changed.
 */
package app.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.session2.SessionRecord;

public final class PurpleUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final PurpleDao dao;

    public PurpleUpdateAdapter(PurpleDao purpleDao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = purpleDao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // OR ABORT makes a constraint failure raise an error that undoes this statement;
        // PurpleDao's transaction then ends without being marked successful.
        return "UPDATE OR ABORT `purple` SET `accept_encoding` = ?,`distortion` = ?,`accept_language` = ?,`actual_data_length` = ?,`track` = ?,`muted` = ?,`add_to_cart` = ? WHERE `accept_encoding` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        SessionRecord sessionRecord = (SessionRecord) entity;
        // Unlike the inserts, there is no nullif here, so a startTime of 0 is written as 0.
        statement.bindLong(1, sessionRecord.startTime);
        statement.bindLong(2, sessionRecord.endTime);
        statement.bindLong(3, sessionRecord.createdAt);
        this.dao.converter.getClass();
        // Writes the kind's numeric value, read back as 0 for ZeroKind and 1 for OneKind.
        statement.bindLong(4, sessionRecord.location.value);
        String title = sessionRecord.title;
        // Null strings take the bindNull branch because bindString does not accept null.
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
        // Position 8 feeds the WHERE clause with the same startTime as position 1, so the row is
        // located by the key value it already holds and that key stays unchanged.
        statement.bindLong(8, sessionRecord.startTime);
    }
}
