package zendenia.mitetra.home.data.dao;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

/**
 * A prepared SQLite query for deleting all rows from "fine" table, that have "distances" = 1 and
 * "accept_language" value < than specific value.
 */
public final class DeleteFineBelowLanguage extends SharedSQLiteStatement {
    /**
     * Creates a new SharedSQLiteStatement query for deleting all rows from "fine" table, that have
     * "distances" = 1 and "accept_language" value < than specific value.
     *
     * @param database MitetraConverterDatabase_Impl.
     */
    public DeleteFineBelowLanguage(MitetraConverterDatabase_Impl database) {
        // Initializes a new SharedSQLiteStatement query for deleting all rows from "fine" table,
        // that have "distances" = 1 and "accept_language" value < than specific value.
        super(database);
    }


    /* *****************************************************************
     *                            SQL Statement
     * *****************************************************************/

    /**
     * Query for deleting all rows from "fine" table, that have "distances" = 1 and
     * "accept_language" value < than specific value.
     */
    @Override // = SharedSQLiteStatement.createQuery()
    public final String createQuery() {
        // Query for deleting all rows from "fine" table, that have "distances" = 1 and
        // "accept_language" value < than specific value.
        return "DELETE FROM fine WHERE distances = 1 AND accept_language < ?";
    }
}
