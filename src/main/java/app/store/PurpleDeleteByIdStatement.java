/*
 * Deletes the purple row that belongs to a SessionRecord by matching its accept_encoding column
 * against the record's startTime.
 */
package app.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.session2.SessionRecord;

public final class PurpleDeleteByIdStatement extends EntityDeletionOrUpdateAdapter {
    public PurpleDeleteByIdStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `purple` WHERE `accept_encoding` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // startTime is the value the insert adapters store in accept_encoding, so a record finds
        // its own row here. A record whose startTime is 0, though, was stored as NULL by nullif
        // and is therefore not matched.
        statement.bindLong(1, ((SessionRecord) entity).startTime);
    }
}
