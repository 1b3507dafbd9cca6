/*
 * A reusable Room statement that empties the charts table; Room compiles it once and hands out the
 * same statement on each use.
 */
package app.chart;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ChartCleanupStatement extends SharedSQLiteStatement {
    public ChartCleanupStatement(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // There is no WHERE clause, so every row is removed.
        return "DELETE FROM charts";
    }
}
