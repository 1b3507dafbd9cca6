/*
 * Hands a SQLiteOpenHelper to RawDatabaseDataSource and adds nothing more.
 */
package app.icmp;

import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends RawDatabaseDataSource {

    public DatabaseHelper(SQLiteOpenHelper sqlHelper) {
        super(sqlHelper);
    }
}
