/*
 * Shared Room statement that deletes download rows whose accept_ranges matches a bound value.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteByAcceptRangesIn extends SharedSQLiteStatement {
    public DeleteByAcceptRangesIn(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        // The single placeholder means the IN list holds exactly one bound value per run.
        return "DELETE FROM download WHERE accept_ranges IN (?)";
    }
}
