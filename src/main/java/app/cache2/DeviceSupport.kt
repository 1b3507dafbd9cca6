/*
 * Keeps two device checks: a fixed test for an SDK below 17 and a memoized main-process check,
 * plus a key read from the repository config that can be bypassed.
 */
package app.cache2

import android.content.Context
import android.os.Build
import app.network.ProcessChecker
import app.prefs.getOrNull
import app.settings.StreamRepository
import zendenia.mitetra.home.network.settings.keys.PreferenceKey

internal object DeviceSupport {
    @JvmField
    val isLegacySdk: Boolean = Build.VERSION.SDK_INT < 17

    // Result of the process check, computed once on first use
    @JvmField
    @Volatile
    var cachedFlag: Boolean? = null

    @JvmStatic
    fun isSupported(context: Context): Boolean {
        // The first call runs ProcessChecker and stores its answer, and later calls reuse it; the
        // field is volatile but unlocked, so simultaneous first calls can each run the check.
        return cachedFlag ?: ProcessChecker.isMainProcess(context).also { cachedFlag = it }
    }

    suspend fun loadString(context: Context, skipCache: Boolean): String? {
        // Skipping returns null before the repository is created or read.
        if (skipCache) return null
        val repo = StreamRepository.factory.getOrCreateInstance(context)
        // A failed config load gives null through getOrNull, as does a missing key.
        val key: PreferenceKey? = repo.loadConfig().getOrNull()
        return key?.getKey()
    }
}
