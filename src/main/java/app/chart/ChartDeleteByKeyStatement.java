/*
 * A shared Room statement that deletes every charts row whose accept_language is below the bound
 * value; binding 100 removes a row at 99 but keeps 100.
 */
package app.chart;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ChartDeleteByKeyStatement extends SharedSQLiteStatement {
    public ChartDeleteByKeyStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM charts WHERE accept_language < ?";
    }
}
