/*
 * Holds the reusable statement that empties the purple table of all its rows.
 */
package app.store;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class PurpleDeleteAllStatement extends SharedSQLiteStatement {
    public PurpleDeleteAllStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Takes no parameters, so the shared statement can be run as soon as it is acquired,
        // without binding.
        return "DELETE FROM purple";
    }
}
