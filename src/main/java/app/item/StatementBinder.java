/*
 * Binds SQL NULL at four given parameter indices, which fits a four-column group such as the item
 * table's history or octet columns.
 */
package app.item;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class StatementBinder {
    /**
     * Binds NULL at the four indices, for a column group whose object is absent.
     */
    public static void bindNulls(SupportSQLiteStatement statement, int a, int b, int c, int d) {
        statement.bindNull(a);
        statement.bindNull(b);
        statement.bindNull(c);
        statement.bindNull(d);
    }
}
