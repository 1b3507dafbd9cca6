/*
 * Turns a MediaItem into one charts row for ChartDao.update. createQuery supplies an INSERT OR
 * REPLACE statement, so SQLite deletes any stored row that conflicts and writes this one. bind
 * fills the ten parameters in column order, matching ChartInsertAdapter.
 */
package app.chart;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.playback.MediaItem;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

 public final class ChartReplaceAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `charts` (`accept_encoding`,`constructed`,`decode_data`,`add_to_cart`,`finish`,`price`,`accept_language`,`distances`,`formatter`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    public final ChartDao dao;

    public ChartReplaceAdapter(ChartDao __db, MitetraConverterDatabase_Impl __database) {
        super(__database);
        dao = __db;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        MediaItem item = (MediaItem) obj;
        // Passed through nullif(?, 0), so an id of 0 is written as NULL and any other id is kept
        // as given, for example 12 stays 12.
        statement.bindLong(1, item.id);
        if (item.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, item.title);
        }
        statement.bindLong(3, item.durationMs);
        if (item.artist == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, item.artist);
        }
        if (item.album == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, item.album);
        }
        if (item.path == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, item.path);
        }
        statement.bindLong(7, item.dateAdded);
        // Written as 1 or 0, matching the nonzero test ChartDao uses when reading distances.
        statement.bindLong(8, item.isExplicit ? 1L : 0L);
        // The origin's int value is stored, and origin must be non-null or this line throws
        // NullPointerException.
        statement.bindLong(9, item.origin.value);
        if (item.subtitle == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, item.subtitle);
        }
    }
}
