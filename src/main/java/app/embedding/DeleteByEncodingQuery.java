package app.embedding;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * Shared statement deleting the row with the bound accept_encoding.
 */
public final class DeleteByEncodingQuery extends SharedSQLiteStatement {
    public DeleteByEncodingQuery(MitetraConverterDatabase_Impl mitetraConverterDatabase_Impl) {
        super(mitetraConverterDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM embedding WHERE accept_encoding = ?";
    }
}
