package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement that clears every row of the embedding table.
 */
public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding";
    }
}
