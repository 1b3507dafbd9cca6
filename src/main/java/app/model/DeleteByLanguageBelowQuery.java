/*
 * Gives Room a reusable statement that deletes phone rows whose accept_language is strictly below
 * the bound value; PhoneDaoImpl.deleteById binds that value and runs it.
 */
package app.model;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageBelowQuery extends SharedSQLiteStatement {
    public DeleteByLanguageBelowQuery(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM phone WHERE accept_language < ?";
    }
}
