/*
 * Looks up a config through the owner's api and, when that yields a MediaRepository, returns the
 * RemoteSettings held in its clearCache result; otherwise it returns null.
 */
package app.settings

import app.config3.MediaRepository
import app.configuration.AppConfig
import app.jobs.RemoteSettings
import app.prefs.getOrNull

internal class LoadResultSuspend(private val owner: StreamRepository, private val request: AppConfig) :
    suspend () -> RemoteSettings? {

    override suspend operator fun invoke(): RemoteSettings? {
        // A null lookup value returns null before clearCache runs, and a non-null value of any
        // other type makes the cast throw.
        val media = owner.api.lookup(request).getOrNull() as MediaRepository? ?: return null

        val result = media.clearCache()
        if (result != null) return result.getOrNull() as RemoteSettings?
        return null
    }
}
