/*
 * Room update adapter that rewrites every column of the phone row whose accept_encoding equals an
 * item's time; PhoneDaoImpl.updateEntry runs it. bind fills the fifteen SET placeholders in column
 * order, then the WHERE placeholder.
 */
package app.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.download.model.DownloadItem;

public final class PhoneUpdateAdapter extends EntityDeletionOrUpdateAdapter<DownloadItem> {
    public PhoneUpdateAdapter(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    /**
     * The SET list includes accept_encoding itself, but it receives the same time value as the
     * WHERE clause, so the matched row keeps its key. OR ABORT makes a constraint violation undo
     * this statement and throw.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `phone` SET `accept_encoding` = ?,`loading` = ?,`clipboard` = ?,`pref_kbps` = ?,`pref_fix_ignore_doze` = ?,`browse` = ?,`buffering` = ?,`track` = ?,`downloading` = ?,`lhd_stream` = ?,`like_gecko_chrome` = ?,`loaded` = ?,`accept_language` = ?,`add_to_cart` = ?,`quality` = ? WHERE `accept_encoding` = ?";
    }

    /**
     * Unlike the insert adapters there is no nullif here, so a time of 0 is bound as 0 and matches
     * only a row stored with 0.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, DownloadItem downloadItem) {
        statement.bindLong(1, downloadItem.time);
        if (downloadItem.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, downloadItem.title);
        }
        if (downloadItem.artist == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, downloadItem.artist);
        }
        if (downloadItem.fileName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, downloadItem.fileName);
        }
        if (downloadItem.url == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, downloadItem.url);
        }
        if (downloadItem.mimeType == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, downloadItem.mimeType);
        }
        if (downloadItem.thumbnailUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, downloadItem.thumbnailUrl);
        }
        if (downloadItem.duration == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, downloadItem.duration);
        }
        statement.bindLong(9, downloadItem.quality);
        if (downloadItem.format == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, downloadItem.format);
        }
        // Booleans are written as 1 or 0 to match how the DAO reads them back.
        statement.bindLong(11, downloadItem.audioOnly ? 1 : 0);
        statement.bindLong(12, downloadItem.hasSubtitles ? 1 : 0);
        statement.bindLong(13, downloadItem.sizeBytes);
        if (downloadItem.path == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, downloadItem.path);
        }
        if (downloadItem.checksum == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, downloadItem.checksum);
        }
        // Index 16 is the WHERE key, and binding time again ties the update to the row it came
        // from. Example: a time of 42 sets accept_encoding to 42 on the row where it already is
        // 42.
        statement.bindLong(16, downloadItem.time);
    }
}
