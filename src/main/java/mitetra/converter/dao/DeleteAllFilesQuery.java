/*
 * Holds a reusable compiled Room statement, taking no parameters, that deletes every row of the
 * file table.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllFilesQuery extends SharedSQLiteStatement {
    public DeleteAllFilesQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file";
    }
}
