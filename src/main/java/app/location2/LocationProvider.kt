/*
 * Obtains device locations either through the platform LocationManager or through the owner
 * client, and keeps the newest fix seen in lastLocation. When owner is a PlatformLocationClient,
 * requestLocation goes through requestSingleUpdate and the manager; otherwise fetchLocation asks
 * owner directly. Every lookup path ends in updateLastLocation, which only ever moves lastLocation
 * forward in time. getRecentLocation tries the cache, then the providers' last known fixes, then
 * owner's last location, and returns the first fresh non-mock result.
 */
package app.location2

import adapter.ChartDeleteAdapter
import android.annotation.SuppressLint
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import zendenia.mitetra.home.threads.retry.RetryableApiErrors
import locationsource.LocationSource
import app.metric.MetricSample
import outcome.Outcome
import outcome.Success
import outcome.toOutcome
import platform.PlatformLocationClient
import java.util.concurrent.Executors
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class LocationProvider(
    val owner: FusedLocationClient,
    private val locationSrc: LocationSource
) : ChartDeleteAdapter {
    /**
     * Only updateLastLocation sets this; volatile makes each new value visible to other threads.
     */
    @Volatile
    var lastLocation: Location? = null
        private set
    private val lock = RetryableApiErrors()
    /**
     * When true, requestLocation uses the LocationManager path and awaitTaskWithTimeout skips
     * connecting.
     */
    private val useFusedProvider = owner is PlatformLocationClient

    private val excludedProvider by lazy {
        LocationManager.PASSIVE_PROVIDER
    }

    internal val coroutineScope = lazy { LooperSupplier(this).invoke() as Looper }

    /**
     * Single thread that runs getCurrentLocation's consumer callback on API 30 and later.
     */
    private val executorService by lazy { Executors.newSingleThreadExecutor() }

    private val manager: LocationManager?
        get() = locationSrc.locationManager

    suspend fun requestLocation(priority: Int, timeout: Long?): Location? {
        val location = if (useFusedProvider) {
            // A timeout is applied only below API 30, where requestSingleUpdate waits on the
            // update stream; withTimeoutOrNull turns expiry into null.
            if (timeout != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                withTimeoutOrNull(timeout) { requestSingleUpdate(priority) }
            } else {
                requestSingleUpdate(priority)
            }
        } else fetchLocation(
            priority,
            timeout
        )
        updateLastLocation(listOfNotNull(location))
        return location
    }

    private suspend fun requestSingleUpdate(priority: Int): Location? {
        // Picks the best enabled provider for the priority's power level; with no manager or no
        // matching provider the result is null.
        val provider = manager?.getBestProvider(createCriteria(priority), true) ?: return null
        val deferred = CompletableDeferred<Location?>()
        val signal = CancellationSignal().apply {
            // Cancelling the signal completes the deferred with null, so the await below returns
            // instead of hanging.
            setOnCancelListener {
                resumeWithNull(deferred)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationSrc.getCurrentLocation(
                provider,
                signal,
                executorService,
                Consumer {
                    resumeWithLocation(deferred, it)
                }
            )
        } else { // Fallback for older versions
            // firstOrNull takes one fix and then cancels the flow, which removes the listener
            // through awaitClose.
            deferred.complete(locationUpdates(provider, 0L, 0f).firstOrNull())
        }
        // requestLocation repeats this update, and the repeat changes nothing because only
        // strictly newer times replace the cache.
        return deferred.await().also { updateLastLocation(listOfNotNull(it)) }
    }

    @SuppressLint("MissingPermission")
    private fun locationUpdates(provider: String, minTimeMs: Long, minDistance: Float): Flow<Location> =
        callbackFlow {
            val listener = LocationListener { trySend(it) }
            // Zero minimum time and distance ask for every fix; callbacks arrive on the main
            // looper.
            manager?.requestLocationUpdates(provider, minTimeMs, minDistance, listener, Looper.getMainLooper())
            awaitClose { manager?.removeUpdates(listener) }
        }

    private fun locationUpdates(request: MetricSample): Flow<List<Location>> =
        callbackFlow {
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    trySend(result.locations)
                }
            }
            owner.requestLocationUpdates(request, callback)
            awaitClose { owner.removeLocationUpdates(callback) }
        }

    private companion object {
        private fun resumeWithNull(cont: CompletableDeferred<Location?>) {
            cont.complete(null)
        }

        private fun resumeWithLocation(cont: CompletableDeferred<Location?>, location: Location?) {
            cont.complete(location)
        }

        private fun createCriteria(priority: Int): Criteria {
            return Criteria().apply {
                // Example: PRIORITY_LOW_POWER maps to POWER_LOW, while an unrecognised priority
                // leaves the Criteria default power requirement.
                val power = when (priority) {
                    Priority.PRIORITY_HIGH_ACCURACY -> Criteria.POWER_HIGH
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY -> Criteria.POWER_MEDIUM
                    Priority.PRIORITY_LOW_POWER -> Criteria.POWER_LOW
                    Priority.PRIORITY_PASSIVE -> Criteria.NO_REQUIREMENT
                    else -> null
                }
                if (power != null) powerRequirement = power
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun fetchLocation(priority: Int, timeout: Long?): Location? {
        // Below API 31, the first batch from owner's update stream is used, with the timeout
        // carried inside the request, and the newest fix in that batch wins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val locations = locationUpdates(MetricSample(0L, 0f, priority, 0L, 0L, 1, timeout))
                .firstOrNull()
            ?: return null

            return locations.maxByOrNull { it.time }
        }

        // On API 31 and later the timeout argument is not used; a permission failure arrives as
        // SecurityException and yields null.
        return try {
            val cancellationTokenSource = CancellationTokenSource()
            owner.getCurrentLocation(priority, cancellationTokenSource.token).await(cancellationTokenSource)
        } catch (e: SecurityException) {
            null
        }
    }

    suspend fun awaitTaskWithTimeout(timeout: Long): Outcome<Unit> {
        return runCatching<Unit> {
            // runCatching is inline, so this returns from the function itself and no connect
            // happens.
            if (useFusedProvider) return Success(Unit)
            val task = owner.connect()
            // An expired timeout throws inside runCatching and is captured like any other failure
            // before toOutcome.
            withTimeout(timeout) {
                task.await(null)
            }
        }.toOutcome()
    }

    fun updateLastLocation(list: List<Location>) {
        val bestLocation = list.maxByOrNull { it.time } ?: return
        val current = lastLocation
        // Example: with a cached time of 1000 and list times 900 and 1200, 1200 is picked and
        // replaces the cache; an equal time keeps the existing object.
        if (current == null || bestLocation.time > current.time) {
            lastLocation = bestLocation
        }
    }

    suspend fun fetchLocationsAndUpdate(timeout: Long): List<Location> {
        // The owner's last location, if any, comes first, followed by each provider's last known
        // fix.
        val locations = listOfNotNull(
            listOfNotNull(owner.getLastLocation().awaitWithTimeout(timeout) { null }),
            getAllKnownLocations()
        ).flatten()
        updateLastLocation(locations)
        return locations
    }

    fun getAllKnownLocations(): List<Location> {
        // Each provider query is wrapped on its own, so one failure drops only that provider; a
        // failure while listing providers gives an empty list, as does a null manager.
        return runCatching {
            ((manager?.allProviders ?: emptyList<String>()).toSet() - excludedProvider)
                .mapNotNull { locationProvider ->
                    runCatching {
                        manager?.getLastKnownLocation(locationProvider)
                    }.getOrNull()
                }
        }.getOrElse { emptyList() }
    }

    suspend fun getRecentLocation(maxAge: Long): Location? {
        // Fresh means not a mock and younger than maxAge milliseconds: with maxAge 60000, a fix
        // 30000 ms old is accepted.
        lastLocation
            ?.takeIf { !it.isMockLocation && System.currentTimeMillis() - it.time < maxAge }
            ?.let { return it }

        // Only the newest known fix is tested; if it is a mock or too old, older fixes are not
        // considered.
        getAllKnownLocations().maxByOrNull { it.time }
            ?.takeIf { !it.isMockLocation && System.currentTimeMillis() - it.time < maxAge }
            ?.let { bestLocation ->
                updateLastLocation(listOfNotNull(bestLocation))
                return bestLocation
            }

        // maxAge also serves as the wait limit for owner's last location.
        val currentLocation = owner.getLastLocation().awaitWithTimeout(maxAge) { null }
        val recentFetched =
            currentLocation?.takeIf { !it.isMockLocation && System.currentTimeMillis() - it.time < maxAge }
        updateLastLocation(listOfNotNull(recentFetched))
        return recentFetched
    }

}
