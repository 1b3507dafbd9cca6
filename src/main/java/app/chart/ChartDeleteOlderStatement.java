/*
 * Provides the shared SQL that ChartDao.count runs. It deletes rows flagged with distances = 1
 * whose accept_language is below the bound value.
 */
package app.chart;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

 public final class ChartDeleteOlderStatement extends SharedSQLiteStatement {
    public ChartDeleteOlderStatement(MitetraConverterDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM charts WHERE distances = 1 AND accept_language < ?";
    }
}
