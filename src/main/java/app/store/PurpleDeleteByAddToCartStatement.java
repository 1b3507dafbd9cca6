/*
 * Holds the reusable statement that removes purple rows whose add_to_cart text equals one bound
 * value.
 */
package app.store;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class PurpleDeleteByAddToCartStatement extends SharedSQLiteStatement {
    public PurpleDeleteByAddToCartStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Binding NULL deletes nothing, because add_to_cart = NULL never holds in SQL.
        return "DELETE FROM purple WHERE add_to_cart = ?";
    }
}
