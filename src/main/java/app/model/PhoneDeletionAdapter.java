/*
 * Room deletion adapter that removes the phone row whose accept_encoding equals an item's time
 * field.
 */
package app.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

import app.download.model.DownloadItem;

public final class PhoneDeletionAdapter extends EntityDeletionOrUpdateAdapter<DownloadItem> {
    public PhoneDeletionAdapter(MitetraConverterDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `phone` WHERE `accept_encoding` = ?";
    }

    /**
     * Binds only the item's time to the WHERE placeholder, so no other field affects which row is
     * deleted.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, DownloadItem downloadItem) {
        statement.bindLong(1, downloadItem.time);
    }
}
