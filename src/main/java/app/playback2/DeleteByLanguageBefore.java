/*
 * Room shared statement that deletes playback rows whose accept_language is strictly less than the
 * bound value; rows equal to it are kept.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageBefore extends SharedSQLiteStatement {
    public DeleteByLanguageBefore(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback WHERE accept_language < ?";
    }
}
