/*
 * Reusable Room statement that deletes every output row whose accept_language is strictly below
 * argument 1. OutputDao.deleteById acquires, binds and releases it inside a transaction.
 */
package app.output.db;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageLessQuery extends SharedSQLiteStatement {
    public DeleteByAcceptLanguageLessQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM output WHERE accept_language < ?";
    }
}
