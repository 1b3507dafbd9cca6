/*
 * Holds a reusable compiled Room statement that deletes the file rows whose add_to_cart equals the
 * one bound parameter.
 */
package mitetra.converter.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByAddToCartQuery extends SharedSQLiteStatement {
    public DeleteByAddToCartQuery(MitetraConverterDatabase_Impl dataSource) {
        super(dataSource);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file WHERE add_to_cart = ?";
    }
}
