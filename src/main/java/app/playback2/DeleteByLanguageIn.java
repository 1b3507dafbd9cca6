/*
 * Room shared statement that deletes playback rows by accept_language; with only one placeholder
 * inside IN, it matches exactly one bound value.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByLanguageIn extends SharedSQLiteStatement {
    public DeleteByLanguageIn(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback WHERE accept_language IN (?)";
    }
}
