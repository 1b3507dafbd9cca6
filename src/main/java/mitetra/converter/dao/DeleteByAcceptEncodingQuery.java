/*
 * Holds a reusable compiled Room statement that deletes the file rows whose accept_encoding equals
 * the single bound parameter.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptEncodingQuery extends SharedSQLiteStatement {
    public DeleteByAcceptEncodingQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file WHERE accept_encoding = ?";
    }
}
