/*
 * A shared Room statement that deletes all charts rows whose add_to_cart equals the bound value;
 * one call can remove several rows.
 */
package app.chart;

import androidx.room.SharedSQLiteStatement;

import zendenia.mitetra.home.MitetraConverterDatabase_Impl;

public final class ChartRowUpdateAdapter extends SharedSQLiteStatement {
    public ChartRowUpdateAdapter(MitetraConverterDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM charts WHERE add_to_cart = ?";
    }
}
