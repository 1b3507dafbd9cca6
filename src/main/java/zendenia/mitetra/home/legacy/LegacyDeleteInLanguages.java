/*
 * Shared statement that deletes rows whose accept_language is in a one-element list; with a single
 * placeholder, IN acts as equality on the bound value.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class LegacyDeleteInLanguages extends SharedSQLiteStatement {
    public LegacyDeleteInLanguages(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM legacy WHERE accept_language IN (?)";
    }
}
