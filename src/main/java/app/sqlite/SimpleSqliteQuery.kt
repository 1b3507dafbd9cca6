/*
 * Holds a fixed SQL string with optional positional arguments and binds them to a statement on
 * request. bindTo passes the stored array to the shared bindAll, which walks it in order and maps
 * each value's Kotlin type to one of the statement's bind calls.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

internal class SimpleSqliteQuery(
    private val query: String,
    private val bindArgs: Array<Any?>?
) : SupportSQLiteQuery {
    /**
     * With no argument array the count is 0, which matches bindAll binding nothing.
     */
    override val argCount: Int
        get() = bindArgs?.size ?: 0

    override val sql: String
        get() = query

    constructor(query: String) : this(query, null)

    override fun bindTo(statement: SupportSQLiteProgram) {
        bindAll(statement, bindArgs)
    }

    internal companion object {

        private fun bindValue(statement: SupportSQLiteProgram, i: Int, arg: Any?) {
            // Float widens to double, and Int, Short and Byte widen to long. Boolean is stored as
            // 1 or 0, so true binds as 1L. Any other type throws.
            when (arg) {
                null -> statement.bindNull(i)
                is ByteArray -> statement.bindBlob(i, arg)
                is Float -> statement.bindDouble(i, arg.toDouble())
                is Double -> statement.bindDouble(i, arg)
                is Long -> statement.bindLong(i, arg)
                is Int -> statement.bindLong(i, arg.toLong())
                is Short -> statement.bindLong(i, arg.toLong())
                is Byte -> statement.bindLong(i, arg.toLong())
                is String -> statement.bindString(i, arg)
                is Boolean -> statement.bindLong(i, (if (arg) 1 else 0).toLong())
                else -> throw IllegalArgumentException(
                    "Cannot bind $arg at index $i Supported " +
                            "types: Null, ByteArray, Float, Double, Long, Int, Short, Byte," +
                            " String"
                )
            }
        }

        // Binding indexes are 1-based.
        @SuppressLint("SyntheticAccessor")
        @JvmStatic
        fun bindAll(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            if (bindArgs == null) return
            for (i in bindArgs.indices) {
                val arg = bindArgs[i]
                // Array index 0 binds to parameter 1, so three arguments fill parameters 1, 2 and
                // 3.
                bindValue(statement, i + 1, arg)
            }
        }
    }
}
