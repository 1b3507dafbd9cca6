/*
 * Exposes the context's no-backup files directory as a static call.
 */
package app.sqlite

import android.content.Context
import java.io.File

object NoBackupDirs {
    @JvmStatic
    fun noBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
