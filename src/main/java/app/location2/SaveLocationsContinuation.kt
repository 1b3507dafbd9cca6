/*
 * Hands received locations to the provider, which keeps only the newest one.
 */
package app.location2

import android.location.Location

class SaveLocationsContinuation(
    private val provider: LocationProvider
) {
    suspend operator fun invoke(locations: List<Location>) {
        provider.updateLastLocation(locations)
    }
}
