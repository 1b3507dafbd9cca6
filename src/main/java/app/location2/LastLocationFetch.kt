/*
 * Fetches a location: the provider's recent location within timeoutMs, otherwise a new request at
 * the given priority. A SecurityException yields null.
 */
package app.location2

import android.location.Location

internal class LastLocationFetch(
    private val client: LocationProvider,
    private val timeoutMs: Long,
    private val priority: Int
) {
    suspend fun fetch(): Location? = try {
        // 先嘗試取得快取位置
        client.getRecentLocation(timeoutMs)
        // 快取無效時，請求新位置
            ?: client.requestLocation(priority, timeoutMs)
    } catch (e: SecurityException) {
        null
    }
}
