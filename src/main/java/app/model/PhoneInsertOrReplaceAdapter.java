/*
 * Room insertion adapter that writes one DownloadItem as a phone row, replacing any row it
 * conflicts with; PhoneDaoImpl.update uses it. Its columns and binding order match
 * PhoneInsertAdapter exactly, and only the conflict clause differs.
 */
package app.model;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.download.model.DownloadItem;

public final class PhoneInsertOrReplaceAdapter extends EntityInsertionAdapter<DownloadItem> {
    public PhoneInsertOrReplaceAdapter(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    /**
     * OR REPLACE deletes the rows that conflict with the new one and then inserts it, so the call
     * succeeds where the ignore variant would skip. nullif turns a time of 0 into NULL before it
     * reaches accept_encoding.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `phone` (`accept_encoding`,`loading`,`clipboard`,`pref_kbps`,`pref_fix_ignore_doze`,`browse`,`buffering`,`track`,`downloading`,`lhd_stream`,`like_gecko_chrome`,`loaded`,`accept_language`,`add_to_cart`,`quality`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Indexes 1 to 15 follow the createQuery column order. time goes to index 1, so it decides
     * which existing row is replaced when accept_encoding is the conflicting column.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, DownloadItem downloadItem) {
        statement.bindLong(1, downloadItem.time);
        // Nullable String fields become SQL NULL when null and text otherwise.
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
        // Booleans go in as 1 or 0, and quality and sizeBytes are bound as plain integers.
        statement.bindLong(11, downloadItem.audioOnly ? 1L : 0L);
        statement.bindLong(12, downloadItem.hasSubtitles ? 1L : 0L);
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
    }
}
