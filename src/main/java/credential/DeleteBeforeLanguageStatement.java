/*
 * Supplies SQL that deletes credential rows whose accept_language is below the single bound value.
 * CredentialDaoImpl.deleteById binds that cutoff and runs it.
 */
package credential;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteBeforeLanguageStatement extends SharedSQLiteStatement {
    public DeleteBeforeLanguageStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM credential WHERE accept_language < ?";
    }
}
