/*
 * Holds a reusable Room statement that deletes the item rows whose add_to_cart column equals the
 * single value bound to its placeholder before it runs.
 */
package app.item;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ItemDeleteByAddToCart extends SharedSQLiteStatement {
    public ItemDeleteByAddToCart(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM item WHERE add_to_cart = ?";
    }
}
