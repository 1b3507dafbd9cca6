/*
 * Holds the reusable statement that removes purple rows whose accept_language equals one bound
 * value.
 */
package app.store;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class PurpleDeleteByLanguagesStatement extends SharedSQLiteStatement {
    public PurpleDeleteByLanguagesStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // IN with a single placeholder matches exactly like accept_language = ?.
        return "DELETE FROM purple WHERE accept_language IN (?)";
    }
}
