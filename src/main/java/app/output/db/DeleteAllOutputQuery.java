/*
 * Reusable Room statement, tied to the converter database, that deletes every row of the output
 * table and takes no bind arguments.
 */
package app.output.db;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAllOutputQuery extends SharedSQLiteStatement {
    public DeleteAllOutputQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM output";
    }
}
