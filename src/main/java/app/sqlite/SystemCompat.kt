/*
 * Static wrappers that read a cursor's notification URI, asserting the cursor is non-null, and the
 * device's low-RAM flag.
 */
package app.sqlite

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri

object SystemCompat {
    @JvmStatic
    fun notificationUri(cursor: Cursor?): Uri? {
        return cursor!!.getNotificationUri()
    }

    @JvmStatic
    fun isLowRam(am: ActivityManager): Boolean {
        return am.isLowRamDevice
    }
}
