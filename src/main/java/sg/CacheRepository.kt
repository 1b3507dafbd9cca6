package sg

import app.continues.ContinuesConfig
import zendenia.mitetra.home.network.settings.keys.PlayOnPageSetting
import zendenia.mitetra.home.network.settings.keys.PlayerRateSetting
import zendenia.mitetra.home.network.settings.keys.PreferenceKey
import kotlinx.coroutines.delay
import local.RecordStore
import output.OutputEntity
import app.pair.StringPair
import records.ChartDeleteAdapter
import app.prefs.FailureResult
import result.Outcome
import app.prefs.SuccessResult
import result.getOrNull
import result.getOrThrow
import result.toOutcome
import retry.onAttempt
import app.settings.SecureConfigHolder
import storage.DefaultRecordStore

class CacheRepository(
    val remoteSource: ContinuesConfig,
    cache: DefaultRecordStore
) : EntryRepository {

    val cache: RecordStore = cache

    suspend fun fetchAndStore(): List<Outcome<ChartDeleteAdapter>> {
        // Assumes the store's settings are a SecureConfigHolder; any other type throws
        // ClassCastException here.
        val holder = (cache as DefaultRecordStore).settings as SecureConfigHolder
        val key = when (val current = holder.lazyFactory.value.currentKey()) {
            is FailureResult -> return listOf(FailureResult(current.error))
            is SuccessResult -> current.value
        }
        return fetchItems(key)
    }

    suspend fun fetchItems(key: PreferenceKey): List<Outcome<ChartDeleteAdapter>> {
        return runCatching {
            val allItems = when (val all = cache.getAll()) {
                is FailureResult -> return listOf(FailureResult(all.error))
                is SuccessResult -> all.value
            }
            // Items not yet bound to this key are submitted per status and duration, then bound to the key.
            allItems
                .filterNot { item -> matchesKey(item, key) }
                .groupBy { it.status }
                .flatMap { (chartId, items) ->
                    items.groupBy { it.durationMs }
                        .flatMap { (durationMs, group) ->
                            val submitted = (cache as DefaultRecordStore).submitRecords(
                                chartId,
                                group.map { it.id },
                                durationMs,
                                group.firstOrNull()?.groupId,
                                listOf(StringPair(key.defaultKey, key.key))
                            )
                            // A failed submission marks every item of its group as failed, and
                            // none of them is saved with the key.
                            when (submitted) {
                                is FailureResult -> group.map { FailureResult(submitted.error) }
                                is SuccessResult -> group.map { item ->
                                    val encodedKey = cache.encodeKey(key.key)
                                    // Which owner field receives the encoded key depends on the
                                    // key's type, so matchesKey later finds the item through
                                    // either field.
                                    val updated = when (key) {
                                        is PlayOnPageSetting -> item.copy(altOwnerKey = encodedKey)
                                        is PlayerRateSetting -> item.copy(ownerKey = encodedKey)
                                    }
                                    cache.save(updated)
                                }
                            }
                        }
                }
        }.getOrElse { listOf(FailureResult(it)) }
    }

    suspend fun syncPages(pages: List<Int>, chartId: Int, durationMs: Long): Outcome<ChartDeleteAdapter> {
        val allItems = when (val all = cache.getAll()) {
            is FailureResult -> return FailureResult(all.error)
            is SuccessResult -> all.value
        }
        val holder = (cache as DefaultRecordStore).settings as SecureConfigHolder
        // A failed lookup of the active download is treated as no last id rather than aborting the
        // sync.
        val lastPrefId = runCatching { holder.prefsBackend.downloadDao().findActive(System.currentTimeMillis()) }.toOutcome().getOrNull()
        val lastId = lastPrefId?.primaryId

        // Each page becomes a record id under the given chart status; afterwards unbound records
        // are submitted and the entry is resolved without the key filter.
        for (page in pages) {
            upsertCacheItem(page, chartId, allItems, durationMs, lastId)
        }
        fetchAndStore()
        return resolveCacheEntry(false)
    }

    suspend fun loadCachedResult(fallbackToChart: Boolean): Outcome<OutputEntity> {
        val result = fetchWithRetry(fallbackToChart)
        if (result is SuccessResult) {
            val output = result.value
            val holder = (cache as DefaultRecordStore).settings as SecureConfigHolder
            // The outcome of this insert is ignored; the fetched output is returned even if
            // storing it fails.
            runCatching { holder.prefsBackend.getDaoFor(OutputEntity.TYPE).insert(output) }.toOutcome()
        }
        return result
    }

    suspend fun fetchWithRetry(fallbackToChart: Boolean): Outcome<OutputEntity> {
        return runCatching {
            // Without the fallback flag a single fetch is made, with no retries or delays.
            if (!fallbackToChart) {
                return@runCatching (cache as DefaultRecordStore).fetchOutput().getOrThrow()
            }

            val maxRetries = remoteSource.maxRetries
            val maxDelay = remoteSource.delayMillis
            // Placeholder so the final throw always has an exception, even if no attempt ever ran.
            var lastException: Throwable = IllegalStateException()
            var currentRetry = 0
            val backoffFactor = 2.637
            var currentDelay = 290L

            // Exponential backoff, capped at the configured delay.
            while (currentRetry < maxRetries) {
                // onAttempt receives each attempt's result; a non-null output ends the loop at
                // once, while a failure only records its exception.
                val attempt = onAttempt(runCatching { (cache as DefaultRecordStore).fetchOutput().getOrThrow() })
                attempt.exceptionOrNull()?.let { lastException = it }
                val output = attempt.getOrNull()
                if (output != null) {
                    return@runCatching output
                }
                delay(currentDelay)
                // With the start of 290 ms and factor 2.637, the waits grow 290, 764, 2014 ms and
                // so on, never above remoteSource.delayMillis.
                currentDelay = (currentDelay * backoffFactor).toLong().coerceAtMost(maxDelay)
                currentRetry++
            }
            // Reached only when every attempt failed; with maxRetries of zero or less no attempt
            // runs and a bare IllegalStateException is thrown.
            throw lastException
        }.toOutcome()
    }

    suspend fun getValidCache(fallbackToChart: Boolean): Outcome<OutputEntity> {
        val holder = (cache as DefaultRecordStore).settings as SecureConfigHolder
        val cached = when (val stored = runCatching { holder.prefsBackend.downloadDao().findActive(System.currentTimeMillis()) }.toOutcome()) {
            is FailureResult -> return FailureResult(stored.error)
            is SuccessResult -> stored.value
        }
        // A stored entry is reused only while its age in milliseconds is at most
        // remoteSource.timeout; otherwise a fresh output is loaded.
        if (cached != null && System.currentTimeMillis() - cached.fetchedAt <= remoteSource.timeout) {
            return SuccessResult(cached)
        }
        return loadCachedResult(fallbackToChart)
    }

    suspend fun resolveCacheEntry(fallbackToChart: Boolean): Outcome<ChartDeleteAdapter> {
        // Always requests the retrying fetch, whatever fallbackToChart says; the flag here only
        // controls the key filter below.
        val validIds = when (val cached = getValidCache(true)) {
            is FailureResult -> return FailureResult(cached.error)
            is SuccessResult -> cached.value
        }
        var entriesToCheck = when (val all = cache.getAll()) {
            is FailureResult -> return FailureResult(all.error)
            is SuccessResult -> all.value
        }
        if (fallbackToChart) {
            val holder = (cache as DefaultRecordStore).settings as SecureConfigHolder
            val label = when (val current = holder.lazyFactory.value.currentKey()) {
                is FailureResult -> return FailureResult(current.error)
                is SuccessResult -> current.value
            }
            entriesToCheck = entriesToCheck.filter { matchesKey(it, label) }
        }
        val found = entriesToCheck.find { it.id == validIds.primaryId || validIds.linkedIds.contains(it.id) }
        // When no entry matches the primary or linked ids, a placeholder with status 0 and no keys
        // is returned instead of a failure.
        return SuccessResult(found ?: ChartDeleteAdapter(validIds.primaryId, 0, 0L, System.currentTimeMillis(), null, null, null))
    }

    fun matchesKey(item: ChartDeleteAdapter, key: PreferenceKey): Boolean {
        val sKey = cache.encodeKey(key.key)
        return item.ownerKey == sKey || item.altOwnerKey == sKey
    }

    override suspend fun isSyncedOrLoaded(): Boolean {
        // True only when the resolved entry for the current key has status 2; any failure yields
        // false.
        return resolveCacheEntry(fallbackToChart = true)
            .getOrNull()?.status == 2
    }

    fun upsertCacheItem(chartId: Int, itemId: Int, items: List<ChartDeleteAdapter>, durationMs: Long, ids: Int?): Outcome<ChartDeleteAdapter> {
        val existing = items.find { it.id == chartId }
        // An existing record is kept unchanged only if its status already equals itemId; otherwise
        // a new record with the same id is saved over it.
        if (existing != null && existing.status == itemId) {
            return SuccessResult(existing)
        }

        val created = ChartDeleteAdapter(
            chartId,
            itemId,
            durationMs,
            System.currentTimeMillis(),
            ids,
            null,
            null
        )
        return cache.save(created)
    }

}
