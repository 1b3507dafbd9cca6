package preferences

import android.content.Context
import java.io.File

/**
 * The file name is name plus ".preferences_pb", e.g. "settings" gives "settings.preferences_pb".
 */
fun preferencesFile(context: Context, name: String): File =
    c0.a_2.a(context, "$name.preferences_pb")
