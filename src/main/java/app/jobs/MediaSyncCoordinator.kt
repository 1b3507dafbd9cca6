package app.jobs

import app.config.AppConfig
import app.connectivity.AppScope
import app.dispatch.DispatchHandle
import app.fetch.SettingsStore
import app.flags.FlagSource
import app.location2.Tracker2
import app.phone.dao.PhoneDao
import app.sync.SessionFactory
import app.sync.TimedAction
import app.sync.TimedCache
import coroutine.util.ScopeHolder
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import model.net.DurationChecks
import resolver.Resolver

class MediaSyncCoordinator(
    private val config: AppConfig,
    private val storage: Tracker2,
    private val dispatcher: SettingsStore,
    private val networkClient: PhoneDao,
    private val prefs: Resolver,
    private val analytics: DispatchHandle,
    private val remoteConfig: FlagSource
) {
    private val mutex: Mutex by lazy { MutexProvider.instance() as Mutex }
    private val fallbackMutex by lazy { SingleThreadDispatcher.instance }
    /**
     * Schedules are built once, when the coordinator is created; every run reuses the same task
     * list.
     */
    private val pendingResult = ScopeHolder.async(AppScope.get()) {
        collectSchedules()
    }

    // Runs every collected task once; an ongoing run is skipped unless forced.
    suspend fun runSync(force: Boolean) {
        // Without force, a call that finds a run in progress returns at once instead of queueing
        // behind it; forced calls wait on the lock.
        if (!force && mutex.isLocked) return
        mutex.lock()
        try {
            // If the schedules are not ready before the timeout, the run does nothing but still
            // releases the lock.
            val task = withTimeoutOrNull(88428362L) { pendingResult.await() }
            task?.entries?.forEach { entry ->
                entry.invoke()
            }
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun collectSchedules(): TaskList {
        val syncTimeout = SessionFactory.create(
            473L,
            config.refresh.intervalMillis,
            config.refresh.immediate,
            true,
            dispatcher
        ) { StartSyncTask(this) }
        val flushQueue = SessionFactory.create(
            8533L,
            config.refresh.retryIntervalMillis,
            true,
            true,
            dispatcher
        ) { FlushQueueTask(this) }
        val probe = SessionFactory.create(
            4379L,
            config.dispatch.intervalMillis / 2,
            config.dispatch.immediate,
            true,
            dispatcher
        ) { analytics.sessionClient?.refresh(false) }
        val purgeCache = SessionFactory.create(
            7552L,
            config.cache.maxAgeMillis,
            true,
            false,
            dispatcher
        ) { TimedAction(storage) }
        val reconcile = SessionFactory.create(
            6103L,
            config.sync.intervalMillis,
            config.sync.debugMode,
            true,
            dispatcher
        ) { StartReconcileTask(this) }

        // Polling is only scheduled for a valid interval
        val interval = config.sync.threshold
        // Stays null for an invalid threshold, and listOfNotNull then leaves polling out of the
        // list.
        var poll: TimedCache? = null
        if (DurationChecks.isNonNegative(interval)) {
            poll = SessionFactory.create(
                7152L,
                interval,
                false,
                config.sync.debugMode,
                dispatcher
            ) { SyncCheckTask(prefs) }
        }

        val groups = config.throttle
        val updateGroups = SessionFactory.create(
            837L,
            groups.intervalMillis,
            true,
            groups.debugMode,
            dispatcher
        ) { CheckGroupsTask(this) }

        val maintenance = SessionFactory.create(
            4941L,
            config.cache.maxAgeMillis,
            false,
            false,
            dispatcher
        ) {
            // Both durations are measured from the time this task runs, not from when the list was
            // built.
            val elapsed = System.currentTimeMillis() - config.session.startedAt
            dispatcher.metrics.events().tracker.recordElapsed(elapsed)
            val sinceLaunch = System.currentTimeMillis() - config.launch.lastLaunchAt
            dispatcher.recordLaunchElapsed(sinceLaunch)
        }

        // The list must be mutable because the queue and diagnostics tasks are added after the
        // shortest interval is known.
        val entries = listOfNotNull(
            syncTimeout,
            flushQueue,
            reconcile,
            updateGroups,
            probe,
            poll,
            purgeCache,
            maintenance
        ).toMutableList()

        // The queue and log tasks run at the shortest interval of all other tasks
        val shortest = entries.minOfOrNull { it.intervalMillis }
        // Null only when the list is empty, in which case no queue or diagnostics tasks are
        // scheduled.
        if (shortest != null) {
            val workQueue = SessionFactory.create(
                189L,
                shortest,
                false,
                true,
                dispatcher
            ) { ProcessPendingTask(this) }

            val diagnostics = SessionFactory.create(
                2930L,
                shortest,
                false,
                true,
                dispatcher
            ) { ElapsedLogLambda(this) }

            // Added after computing the minimum so their own interval does not take part in it.
            entries.addAll(listOf(workQueue, diagnostics))
        } else {
            entries.addAll(emptyList())
        }

        return TaskList(entries)
    }

}
