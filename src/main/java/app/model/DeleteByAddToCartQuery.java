/*
 * Gives Room a reusable statement that deletes the phone rows whose add_to_cart column equals the
 * one value bound at index 1.
 */
package app.model;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
    public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM phone WHERE add_to_cart = ?";
    }
}
