/*
 * Resolves name to its DataStore file: "prefs" becomes prefs.preferences_pb.
 */
package preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

fun preferencesFile(context: Context, name: String): File =
    context.dataStoreFile("$name.preferences_pb")
