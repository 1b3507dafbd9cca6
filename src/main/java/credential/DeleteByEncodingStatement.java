/*
 * Supplies SQL that deletes credential rows whose accept_encoding equals the single bound value.
 * The value is a plain argument rather than taken from an entity.
 */
package credential;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteByEncodingStatement extends SharedSQLiteStatement {
    public DeleteByEncodingStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM credential WHERE accept_encoding = ?";
    }
}
