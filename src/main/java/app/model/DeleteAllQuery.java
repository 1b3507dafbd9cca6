/*
 * Gives Room a reusable, parameterless statement that deletes every row of the phone table when it
 * is executed.
 */
package app.model;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM phone";
    }
}
