/*
 * Holds a reusable compiled statement deleting file rows by accept_language; with one placeholder,
 * IN (?) matches a single value, like equality.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageInQuery extends SharedSQLiteStatement {
    public DeleteByAcceptLanguageInQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file WHERE accept_language IN (?)";
    }
}
