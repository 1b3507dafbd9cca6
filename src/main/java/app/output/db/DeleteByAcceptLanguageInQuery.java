/*
 * Reusable Room statement that deletes output rows whose accept_language is in a one-element list.
 * Its single placeholder means only one value can be bound.
 */
package app.output.db;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptLanguageInQuery extends SharedSQLiteStatement {
    public DeleteByAcceptLanguageInQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM output WHERE accept_language IN (?)";
    }
}
