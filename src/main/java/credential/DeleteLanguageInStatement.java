/*
 * Supplies SQL that deletes credential rows whose accept_language matches the bound value. The IN
 * list holds a single placeholder, so it acts as equality.
 */
package credential;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteLanguageInStatement extends SharedSQLiteStatement {
    public DeleteLanguageInStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM credential WHERE accept_language IN (?)";
    }
}
