/*
 * Deletes the file row whose accept_encoding equals a ResumableEntry's acceptEncoding, binding
 * that key as the statement's only parameter.
 */
package mitetra.converter.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.upload.ResumableEntry;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class FileDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public FileDeleteAdapter(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ResumableEntry resumableEntry = (ResumableEntry) entity;
        // Only the key field is read, so the entity's other fields have no effect on which row is
        // deleted.
        statement.bindLong(1, resumableEntry.acceptEncoding);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `file` WHERE `accept_encoding` = ?";
    }
}
