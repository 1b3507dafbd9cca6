/*
 * Room adapter that deletes a PlaybackEntry by matching its accept_encoding column; bind fills
 * that single placeholder.
 */
package app.playback2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;
import entity.PlaybackEntry;

public final class PlaybackEntityDeleter extends EntityDeletionOrUpdateAdapter<PlaybackEntry> {
    public PlaybackEntityDeleter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `playback` WHERE `accept_encoding` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PlaybackEntry entity) {
        // Only acceptEncoding is read, so the entity's other fields have no effect on which row is
        // removed.
        statement.bindLong(1, entity.acceptEncoding);
    }
}
