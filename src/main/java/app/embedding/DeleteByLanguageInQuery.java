package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement deleting rows whose accept_language equals the single bound value.
 */
public final class DeleteByLanguageInQuery extends SharedSQLiteStatement {
    public DeleteByLanguageInQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding WHERE accept_language IN (?)";
    }
}
