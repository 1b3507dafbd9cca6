/*
 * Gives Room a reusable statement that deletes phone rows whose accept_language matches the bound
 * value; with one placeholder, IN (?) acts as a plain equality test.
 */
package app.model;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageInQuery extends SharedSQLiteStatement {
    public DeleteByLanguageInQuery(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM phone WHERE accept_language IN (?)";
    }
}
