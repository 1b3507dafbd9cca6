/*
 * Shared Room statement that empties the legacy table. It takes no parameters, and
 * executeUpdateDelete on it returns the number of rows removed.
 */
package zendenia.mitetra.home.legacy;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class LegacyDeleteAll extends SharedSQLiteStatement {
    public LegacyDeleteAll(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM legacy";
    }
}
