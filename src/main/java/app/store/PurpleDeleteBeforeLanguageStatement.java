/*
 * Holds the reusable statement that removes purple rows whose accept_language is below a bound;
 * PurpleDao.deleteById runs it.
 */
package app.store;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class PurpleDeleteBeforeLanguageStatement extends SharedSQLiteStatement {
    public PurpleDeleteBeforeLanguageStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // The bound is compared strictly, so equal values survive: a bound of 200 keeps a row at
        // 200.
        return "DELETE FROM purple WHERE accept_language < ?";
    }
}
