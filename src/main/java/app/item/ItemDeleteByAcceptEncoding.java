/*
 * Holds a reusable Room statement that deletes the item rows whose accept_encoding equals the
 * single value bound to its placeholder before it runs.
 */
package app.item;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ItemDeleteByAcceptEncoding extends SharedSQLiteStatement {
    public ItemDeleteByAcceptEncoding(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM item WHERE accept_encoding = ?";
    }
}
