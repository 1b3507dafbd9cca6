/*
 * Wraps a database as a one-argument function that forwards a List to the converter DAO's
 * insertAll and returns whatever that call returns.
 */
package app.consent;

import zendenia.mitetra.home.MitetraConverterDatabase;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DatabaseInsertFunction extends Lambda implements Function1 {
    public final MitetraConverterDatabase database;

    public DatabaseInsertFunction(MitetraConverterDatabase $database) {
        super(1);
        this.database = $database;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-List argument fails here with a ClassCastException.
        List list = (List) o;
        return this.database.converterDao().insertAll(list);
    }
}
