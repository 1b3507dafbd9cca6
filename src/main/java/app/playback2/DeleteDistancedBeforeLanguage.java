/*
 * Room shared statement that deletes playback rows flagged distances = 1 whose accept_language is
 * below the bound value; unflagged rows always survive.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteDistancedBeforeLanguage extends SharedSQLiteStatement {
    public DeleteDistancedBeforeLanguage(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback WHERE distances = 1 AND accept_language < ?";
    }
}
