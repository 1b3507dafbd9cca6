/*
 * Holds a reusable Room statement with no placeholders that deletes every row of the item table
 * each time it runs.
 */
package app.item;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ItemDeleteAll extends SharedSQLiteStatement {
    public ItemDeleteAll(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM item";
    }
}
