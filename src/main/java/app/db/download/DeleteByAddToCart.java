/*
 * Shared Room statement that deletes download rows whose add_to_cart equals the bound value.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteByAddToCart extends SharedSQLiteStatement {
    public DeleteByAddToCart(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download WHERE add_to_cart = ?";
    }
}
