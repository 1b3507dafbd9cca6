/*
 * Supplies SQL that deletes credential rows which both have distances = 1 and have accept_language
 * below the bound cutoff. CredentialDaoImpl.count binds the cutoff and runs it.
 */
package credential;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class DeleteStaleStatement extends SharedSQLiteStatement {


    public DeleteStaleStatement(MitetraConverterDatabase_Impl database) {


        super(database);


    }

    @Override
    public final String createQuery() {


        return "DELETE FROM credential WHERE distances = 1 AND accept_language < ?";


    }

}
