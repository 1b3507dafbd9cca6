/*
 * Shared Room statement that deletes every row of the download table, leaving it empty.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteAllDownloads extends SharedSQLiteStatement {
    public DeleteAllDownloads(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download";
    }
}
