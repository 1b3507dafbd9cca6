package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement deleting pinned rows whose accept_language is below the bound value.
 */
public final class DeleteByDistanceBelowLanguageQuery extends SharedSQLiteStatement {
    public DeleteByDistanceBelowLanguageQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding WHERE distances = 1 AND accept_language < ?";
    }
}
