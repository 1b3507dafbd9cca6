package zendenia.mitetra.home.data.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * A prepared SQLite query for deleting all rows matching the specified cart flag
 * value from "fine" table.
 */
public final class DeleteFineByCartFlag extends SharedSQLiteStatement {
    /**
     * Creates a new query for deleting all rows matching the specified cart flag
     * value from "fine" table.
     *
     * @param mitetraConverterDatabase MitetraConverterDatabase.
     */
    public DeleteFineByCartFlag(MitetraConverterDatabase_Impl mitetraConverterDatabase) {
        // Initializes the delete query, which will be used to prepare a SupportSQLiteStatement and
        // delete a cart flag at the right time.
        super(mitetraConverterDatabase);
    }


    /* *****************************************************************
     *                            SQL Query
     * *****************************************************************/

    /**
     * A prepared SQLite query for deleting all rows matching the specified cart flag
     * value from "fine" table.
     *
     * @return A prepared query for deleting all rows matching the specified cart flag
     * value from "fine" table.
     */
    @Override // = SharedSQLiteStatement.createQuery()
    public final String createQuery() {
        // A prepared SQLite query for deleting all rows matching the specified cart
        // flag value from "fine" table.
        return "DELETE FROM fine WHERE add_to_cart = ?";
    }
}
