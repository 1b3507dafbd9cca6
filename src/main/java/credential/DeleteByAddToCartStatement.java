/*
 * Supplies SQL that deletes credential rows whose add_to_cart equals the single bound value. A
 * bound NULL would match no row.
 */
package credential;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartStatement extends SharedSQLiteStatement {
    public DeleteByAddToCartStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM credential WHERE add_to_cart = ?";
    }
}
