/*
 * execSql throws UnsupportedOperationException on every call, and isWalEnabled returns false for
 * any database; both ignore their arguments.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object UnsupportedSqlite {
    @JvmStatic
    fun execSql(db: SupportSQLiteDatabase?, sql: String?, @SuppressLint("ArrayReturn") args: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    fun isWalEnabled(db: SupportSQLiteDatabase?): Boolean {
        return false
    }
}
