package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement deleting rows whose add_to_cart equals the bound value; NULL matches nothing.
 */
public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
    public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding WHERE add_to_cart = ?";
    }
}
