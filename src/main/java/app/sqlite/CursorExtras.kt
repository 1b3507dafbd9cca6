/*
 * Attaches an extras Bundle to a cursor; a null cursor throws.
 */
package app.sqlite

import android.database.Cursor
import android.os.Bundle

object CursorExtras {
    @JvmStatic
    fun setExtras(cursor: Cursor?, extras: Bundle?) {
        cursor!!.setExtras(extras)
    }
}
