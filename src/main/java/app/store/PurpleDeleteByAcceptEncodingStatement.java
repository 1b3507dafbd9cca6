/*
 * Holds the reusable statement that removes the purple rows whose accept_encoding equals one bound
 * value.
 */
package app.store;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class PurpleDeleteByAcceptEncodingStatement extends SharedSQLiteStatement {
    public PurpleDeleteByAcceptEncodingStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Binding NULL here deletes nothing, since accept_encoding = NULL is never true in SQL.
        return "DELETE FROM purple WHERE accept_encoding = ?";
    }
}
