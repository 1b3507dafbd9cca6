// Stand-in for the network-measurement SDK's utility object (the repo doesn't hold it): it keeps
// the app key it is configured with and whether collection is stopped, in the SDK's own
// preferences; a device is eligible where JobScheduler runs the SDK's jobs.
package g7

import android.content.Context
import android.os.Build

object SdkUtils {
    @Volatile
    var isInitialized = false
        private set

    private fun prefs(context: Context) = context.getSharedPreferences("raltatia_sdk", Context.MODE_PRIVATE)

    fun configure(context: Context, key: String) {
        prefs(context).edit().putString("app_key", key).apply()
        isInitialized = true
    }

    fun isEligible(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun stopCollection(context: Context) {
        prefs(context).edit().putBoolean("collection_allowed", false).apply()
    }

    fun appKey(context: Context): String = prefs(context).getString("app_key", null) ?: ""

    fun isSdkActive(context: Context): Boolean = prefs(context).getBoolean("collecting", false)
}
