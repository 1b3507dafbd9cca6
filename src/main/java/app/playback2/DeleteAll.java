/*
 * Room shared statement that removes every row of the playback table when executed; it takes no
 * bind arguments.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteAll extends SharedSQLiteStatement {
    public DeleteAll(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback";
    }
}
