/*
 * Shared Room statement that deletes download rows whose accept_encoding equals the single bound
 * value.
 */
package app.db.download;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase;

public final class DeleteByAcceptEncoding extends SharedSQLiteStatement {
    public DeleteByAcceptEncoding(MitetraConverterDatabase mitetraConverterDatabase) {
        super(mitetraConverterDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download WHERE accept_encoding = ?";
    }
}
