/*
 * Gives Room a reusable statement that deletes the phone rows whose accept_encoding column equals
 * the one value bound at index 1.
 */
package app.model;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByEncodingQuery extends SharedSQLiteStatement {
    public DeleteByEncodingQuery(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM phone WHERE accept_encoding = ?";
    }
}
