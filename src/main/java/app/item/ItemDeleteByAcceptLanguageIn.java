/*
 * Holds a reusable Room statement that deletes item rows whose accept_language appears in a
 * parenthesized set; the set has a single placeholder, so it matches one bound value.
 */
package app.item;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ItemDeleteByAcceptLanguageIn extends SharedSQLiteStatement {
    public ItemDeleteByAcceptLanguageIn(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM item WHERE accept_language IN (?)";
    }
}
