/*
 * A Room deletion adapter for charts that binds a MediaItem's id as its only parameter, so it
 * removes just the row with that accept_encoding.
 */
package app.chart;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.playback.MediaItem;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Deletes a MediaItem's row by its key.
 */
public final class ChartPlainInsertAdapter extends EntityDeletionOrUpdateAdapter {
    public ChartPlainInsertAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Only id is read, so the item's other fields make no difference to which row is deleted.
        statement.bindLong(1, ((MediaItem) obj).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `charts` WHERE `accept_encoding` = ?";
    }
}
