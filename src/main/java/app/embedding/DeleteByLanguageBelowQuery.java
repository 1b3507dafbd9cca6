package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement deleting rows with accept_language strictly below the bound value, regardless
 * of pin.
 */
public final class DeleteByLanguageBelowQuery extends SharedSQLiteStatement {
    public DeleteByLanguageBelowQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding WHERE accept_language < ?";
    }
}
