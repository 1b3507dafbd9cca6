/*
 * A Room update adapter for MediaItem rows of charts. It reuses the insert adapter's column
 * binding so the SET list and the inserted columns stay aligned.
 */
package app.chart;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.playback.MediaItem;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Rewrites a MediaItem's row, found by its key: the ten columns are bound as the insert adapter
 * binds them, the key once more for the WHERE.
 */
public final class ChartDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Supplies insertAdapter, whose bind fills parameters 1 to 10 in the order of the SET list
     * below.
     */
    public final ChartDao dao;

    public ChartDeleteAdapter(ChartDao dao, MitetraConverterDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        dao.insertAdapter.bind(statement, obj);
        // Index 11 is the WHERE placeholder, bound to the accept_encoding key; for example, id 42
        // rewrites only the row whose accept_encoding is 42.
        statement.bindLong(11, ((MediaItem) obj).id);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint failure aborts this statement and undoes its changes.
        return "UPDATE OR ABORT `charts` SET `accept_encoding` = ?,`constructed` = ?,`decode_data` = ?,`add_to_cart` = ?,`finish` = ?,`price` = ?,`accept_language` = ?,`distances` = ?,`formatter` = ?,`token` = ? WHERE `accept_encoding` = ?";
    }
}
