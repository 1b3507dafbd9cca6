/*
 * Holds a reusable compiled statement that deletes rows with distances set to 1 and
 * accept_language below the bound value; FileDao.count runs it.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByDistancesQuery extends SharedSQLiteStatement {
    public DeleteByDistancesQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file WHERE distances = 1 AND accept_language < ?";
    }
}
