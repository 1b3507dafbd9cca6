/*
 * Reusable Room statement that deletes output rows whose accept_encoding equals the single bound
 * value. The caller must bind argument 1 before executing it.
 */
package app.output.db;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAcceptEncodingQuery extends SharedSQLiteStatement {
    public DeleteByAcceptEncodingQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM output WHERE accept_encoding = ?";
    }
}
