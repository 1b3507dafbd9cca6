/*
 * Holds a reusable Room statement that deletes item rows whose accept_language is strictly below
 * the bound value; with 5 bound, a row holding 4 goes and one holding 5 stays.
 */
package app.item;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ItemDeleteByAcceptLanguageBelow extends SharedSQLiteStatement {
    public ItemDeleteByAcceptLanguageBelow(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM item WHERE accept_language < ?";
    }
}
