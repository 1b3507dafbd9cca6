/*
 * Shared Room statement that deletes download rows flagged distances = 1 with accept_ranges below
 * the bound value.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteStaleDownloads extends SharedSQLiteStatement {
    public DeleteStaleDownloads(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        // The insert adapters store distances as 1 or 0, so this matches entries whose flag was
        // true.
        return "DELETE FROM download WHERE distances = 1 AND accept_ranges < ?";
    }
}
