/*
 * Ties a nearby scanner and a scan routine to a ServicePair: its first part supplies a dao and its
 * second holds a history. Construction builds the lazy filter list, creates a NearbyScanner only
 * for shuffled playback with filters, and hands the instance to AppScope. runScan streams scanned
 * item lists through ActivateBlockMatcherHolder, which writes through that dao. It wraps the
 * outcome as SuccessResult or FailureResult.
 */
package location

import android.Manifest
import android.content.Context
import app.base.PlaybackSettings
import app.connectivity.AppScope
import app.connectivity.ResultHolder
import app.connectivity.ScanRequest
import app.prefs.FailureResult
import app.prefs.SuccessResult
import config.ScanConfig
import flows.FlowErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import matching.ActivateBlockMatcherHolder
import model.ScanItem
import nearby.scan.NearbyScanner
import pair.ServicePair
import scanner.ScanFlowBlock
import scanner.ScanManager
import util.ContextUtils
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

class LocationScanner(
    val context: Context,
    playbackSettings: PlaybackSettings,
    val settings: ServicePair,
) {
    /**
     * The job initializer reads this only when shuffle is on, so FilterListInitializer then runs
     * during construction.
     */
    val filters: List<*> by lazy(FilterListInitializer(playbackSettings))

    /**
     * The detected callback returns the history value recorded at the current time, or null when
     * there is none.
     */
    val job: NearbyScanner? =
        if (playbackSettings.shuffle && filters.isNotEmpty()) {
            NearbyScanner(
                context = context,
                videoDurationMs = playbackSettings.durationMs,
                onMusicDetected = {
                    settings.second.history.findAt(System.currentTimeMillis())?.value
                },
                onMusicLost = MusicLostCallback(this),
                videoFilters = filters
            )
        } else {
            null
        }

    init {
        val holder = AppScope.get()
        // Hands this instance out while the constructor is still running, after filters and job
        // are assigned.
        holder.enqueueAction(ScanStartLambda(this))
        holder.launch {
            if (job != null) {
                if (job.filter.isNotEmpty()) {
                    ContextUtils.getFilters(job.context, job.sessionId, job.options)
                }
            }
        }
    }

    /**
     * With no location permission, nothing is scanned and the result is still SuccessResult.
     */
    suspend fun runScan(request: ScanRequest): Any {
        val targets: List<*> = request.targets
        val scanListLimit: Long = request.scanListLimit
        val delayMs: Long = request.delayMs
        val intervalMs: Long = request.intervalMs
        val hasSettings: Boolean = request.hasSettings

        val config: ScanConfig = ScanConfig(
            targets,
            scanListLimit,
            intervalMs,
            delayMs,
            false,
            hasSettings
        )
        // Updated once per emitted list inside onEach.
        val irToneCount: AtomicInteger = AtomicInteger()
        val irTxtListPrev: MutableSet<Any?> =
            CopyOnWriteArraySet<Any?>()

        val irResult: Result<Unit> =
            runCatching {
                val items: List<ScanItem> = request.items
                val irExcelMode: ActivateBlockMatcherHolder =
                    ActivateBlockMatcherHolder(
                        items,
                        { list -> settings.first.dao.insertAll(list) },
                        { item -> settings.first.dao.insert(item) }
                    )
                val scanManager: ScanManager =
                    ScanManager(context, config)
                val irScheduledTime: Long = System.currentTimeMillis()
                // Either coarse or fine location permission is enough to scan.
                val hasPermission: Boolean =
                    ContextUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        ContextUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                val irScanFlow: Flow<List<ScanItem>> =
                    if (hasPermission) {
                        // Publishes the expected scan end on NearbyScanner: at now 1_000_000 with
                        // scanListLimit 30_000 it becomes 1_030_000.
                        val newTime: Long = System.currentTimeMillis() + scanListLimit
                        NearbyScanner.lastScanTime = newTime
                        flow(ScanFlowBlock(scanListLimit, scanManager, scanManager.scanRunner, irScheduledTime))
                    } else {
                        emptyFlow()
                    }
                // Errors thrown by the scan flow or by onEach go to FlowErrorHandler, and
                // collect() drives the flow to completion.
                irScanFlow
                    .onEach { list: List<ScanItem> ->
                        val count: Int = irExcelMode.process(list)
                        irToneCount.addAndGet(count)
                        irTxtListPrev.addAll(list.map { it.id })
                    }
                    .catch(FlowErrorHandler())
                    .collect()
            }
        // Only exceptions outside the flow reach here, such as those from building the matcher or
        // ScanManager, or anything FlowErrorHandler rethrows.
        val error = irResult.exceptionOrNull()
        if (error != null) {
            return FailureResult(error)
        } else {
            irToneCount.get()
            return SuccessResult(ResultHolder())
        }
    }
}
