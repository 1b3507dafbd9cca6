/*
 * Shared Room statement that deletes every legacy row whose add_to_cart equals one bound value.
 * Binding NULL matches nothing, since = NULL is never true in SQL.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class LegacyDeleteByAddToCart extends SharedSQLiteStatement {
    public LegacyDeleteByAddToCart(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM legacy WHERE add_to_cart = ?";
    }
}
