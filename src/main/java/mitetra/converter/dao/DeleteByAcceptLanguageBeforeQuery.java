/*
 * Holds a reusable compiled statement that deletes file rows whose accept_language is strictly
 * below the bound value; FileDao.deleteById acquires and runs it.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageBeforeQuery extends SharedSQLiteStatement {
    public DeleteByAcceptLanguageBeforeQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file WHERE accept_language < ?";
    }
}
