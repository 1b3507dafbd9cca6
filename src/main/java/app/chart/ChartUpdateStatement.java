/*
 * A shared Room statement that deletes charts rows whose accept_language is in the list; with its
 * single placeholder it matches one value.
 */
package app.chart;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ChartUpdateStatement extends SharedSQLiteStatement {
    public ChartUpdateStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM charts WHERE accept_language IN (?)";
    }
}
