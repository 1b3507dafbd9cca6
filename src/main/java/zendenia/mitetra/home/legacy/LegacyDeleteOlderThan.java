/*
 * Shared statement that deletes every legacy row whose accept_language is strictly below the bound
 * value; with bound 100, a row holding 100 stays.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class LegacyDeleteOlderThan extends SharedSQLiteStatement {
    public LegacyDeleteOlderThan(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM legacy WHERE accept_language < ?";
    }
}
