/*
 * Room shared statement that deletes the playback rows whose accept_encoding equals the single
 * value bound to argument 1 before execution.
 */
package app.playback2;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByEncoding extends SharedSQLiteStatement {
    public DeleteByEncoding(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM playback WHERE accept_encoding = ?";
    }
}
