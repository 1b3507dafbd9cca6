/*
 * Static wrappers over SQLiteDatabase and SQLiteOpenHelper calls. Each asserts that its database,
 * helper, file or SQL argument is non-null, so passing null throws NullPointerException.
 */
package app.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.CancellationSignal
import java.io.File

object SqliteApi {
    @JvmStatic
    fun deleteDb(file: File?): Boolean {
        return SQLiteDatabase.deleteDatabase(file!!)
    }

    @JvmStatic
    fun isWalEnabled(db: SQLiteDatabase?): Boolean {
        return db!!.isWriteAheadLoggingEnabled
    }

    @JvmStatic
    fun rawQuery(
        db: SQLiteDatabase?, sql: String?, selectionArgs: Array<String?>?, editTable: String?,
        cancellationSignal: CancellationSignal?, factory: SQLiteDatabase.CursorFactory?
    ): Cursor {
        // A null editTable becomes an empty string. The factory, selection arguments and
        // cancellation signal pass through unchanged, nulls included.
        return db!!.rawQueryWithFactory(factory, sql!!, selectionArgs, editTable.orEmpty(), cancellationSignal)
    }

    @JvmStatic
    fun setWalEnabled(helper: SQLiteOpenHelper?, enabled: Boolean) {
        helper!!.setWriteAheadLoggingEnabled(enabled)
    }
}
