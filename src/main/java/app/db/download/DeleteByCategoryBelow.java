/*
 * Shared Room statement that deletes download rows with category strictly below the bound value.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteByCategoryBelow extends SharedSQLiteStatement {
    public DeleteByCategoryBelow(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download WHERE category < ?";
    }
}
