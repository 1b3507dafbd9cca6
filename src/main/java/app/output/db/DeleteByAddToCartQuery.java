/*
 * Reusable Room statement that deletes output rows whose add_to_cart column equals bound argument
 * 1, which the caller binds before executing it.
 */
package app.output.db;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
    public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM output WHERE add_to_cart = ?";
    }
}
