/*
 * Gathers batches of download records, playback rows and source entries from the owner's store and
 * passes each batch to the owner's fetch. Results and failures go onto the caller's shared items
 * list. Each pass of collect runs collectPrimary, then collectSecondary (sized by what primary
 * found), groups and de-duplicates by id, tops up with collectCachesWhenShort, and hands the batch
 * to fetchAndEmit. fetchAndEmit checks the metered usage budget before fetching. The Room queries
 * run synchronously through DBUtil and must not be issued inside a suspending transaction.
 */
package app.config3

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import storage.LockedCache
import zendenia.mitetra.home.delegated.FetchFailure
import zendenia.mitetra.home.delegated.FetchResult
import download.DownloadRecord
import feed.SourceEntry
import grouping.RecordGrouping
import keys.KeyResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import network.Metered
import network.Unmetered
import playback.PlaybackEntry

/**
 * items is owned by the caller: collect appends to it and counts the FetchFailure entries already
 * in it, including any present before collect began.
 */
internal class PlaybackCollector(
    private val owner: MediaRepository,
    private val startOffset: Long,
    private val pageLimit: Int,
    private val allowedKeys: List<Any?>?,
    private val filter: LockedCache,
    private val usageWindowMillis: Long,
    private val usageLimit: Long,
    private val items: MutableList<FetchResult>,
    private val tailing: Boolean,
    private val onCached: Function1<Any?, Unit>,
    private val maxFailures: Int,
) {

    /**
     * Fetches batches while the scope is active, until nothing is left to fetch, the metered
     * usage budget is spent or [maxFailures] fetches have failed.
     */
    suspend fun collect(scope: CoroutineScope) {
        // Cancellation is checked only at the top of each pass, so a batch already under way is
        // still fetched and recorded.
        while (scope.isActive) {
            val primary = collectPrimary()
            // Secondary is sized from the primary list's size, so it must run after
            // collectPrimary.
            val secondary = collectSecondary(primary)
            val deduped = ArrayList<Any>()
            // Duplicates are removed only within each group returned by RecordGrouping, by id;
            // equal ids that land in different groups are both kept.
            for (group in RecordGrouping.group(primary + secondary).values) {
                deduped.addAll(group.distinctBy { it.id })
            }
            // With pageLimit 20 and 15 deduplicated records, up to 5 source entries are added;
            // zero or negative room adds none.
            val fifth = collectCachesWhenShort(pageLimit - deduped.size)
            val newItems = deduped + fifth
            // An empty batch ends the loop, so an exhausted store does not cause endless empty
            // fetches.
            if (newItems.isEmpty()) break
            // fetchAndEmit returns false only when the metered usage budget blocked the fetch.
            if (!fetchAndEmit(newItems)) break
            // The failure count includes failures from earlier calls, because items is not cleared
            // here.
            if (items.filterIsInstance<FetchFailure>().size >= maxFailures) break
        }
    }

    private fun collectPrimary(): ArrayList<Any> {
        val collected = ArrayList<Any>()
        // Up to pageLimit top downloads are read, then narrowed by owner.filterBefore with
        // startOffset.
        val topAll = owner.getStore().downloads().delegate.findTopWithoutDistances(pageLimit)
        for (download in owner.filterBefore(startOffset, topAll)) {
            collected.add(download)
            // rem is taken after the download is added. With pageLimit 3, the first download
            // leaves room for 2 playbacks. The break follows the add, so a download reached when
            // the list is already full is still kept.
            val rem = pageLimit - collected.size
            if (rem <= 0) break
            val bound = download.category
            // Playback rows whose external id is this download's category
            val dao = owner.getStore().playbacks().delegate2
            // A one-element IN list with bound parameters; a null value is bound as NULL, which no
            // row matches under IN.
            val idsList: List<Long?> = listOf(bound)
            val total = idsList.size
            val builder = StringUtil.newStringBuilder()
            builder.append("SELECT * FROM playback WHERE external IN (")
            StringUtil.appendPlaceholders(builder, total)
            builder.append(") LIMIT ").append("?")
            // The argument count is the id placeholders plus one for the LIMIT.
            val stmt = RoomSQLiteQuery.acquire(builder.toString(), total + 1)
            var idx = 1
            for (v in idsList) {
                if (v == null) {
                    stmt.bindNull(idx)
                } else {
                    stmt.bindLong(idx, v)
                }
                idx++
            }
            // LIMIT caps the rows at the remaining room. Rows flagged distances are dropped
            // afterwards, so fewer may be added.
            stmt.bindLong(idx, rem.toLong())
            // Room's assertion throws if this blocking query runs inside a suspending transaction.
            dao.database.assertNotSuspendingTransaction()
            val cur = DBUtil.query(dao.database, stmt, false, null)
            val plays = try {
                val ci0 = CursorUtil.getColumnIndexOrThrow(cur, "accept_encoding")
                val ci1 = CursorUtil.getColumnIndexOrThrow(cur, "accept_language")
                val ci2 = CursorUtil.getColumnIndexOrThrow(cur, "artwork")
                val ci3 = CursorUtil.getColumnIndexOrThrow(cur, "blocked")
                val ci4 = CursorUtil.getColumnIndexOrThrow(cur, "cmd")
                val ci5 = CursorUtil.getColumnIndexOrThrow(cur, "complete")
                val ci6 = CursorUtil.getColumnIndexOrThrow(cur, "force")
                val ci7 = CursorUtil.getColumnIndexOrThrow(cur, "fps")
                val ci8 = CursorUtil.getColumnIndexOrThrow(cur, "external")
                val ci9 = CursorUtil.getColumnIndexOrThrow(cur, "fakes")
                val ci10 = CursorUtil.getColumnIndexOrThrow(cur, "freq")
                val ci11 = CursorUtil.getColumnIndexOrThrow(cur, "distances")
                val ci12 = CursorUtil.getColumnIndexOrThrow(cur, "add_to_cart")
                // Column indexes map positionally to the PlaybackEntry constructor. The fakes and
                // distances integers become booleans, where non-zero means true.
                val res = ArrayList<PlaybackEntry>(cur.count)
                while (cur.moveToNext()) {
                    res.add(
                        PlaybackEntry(
                            cur.getLong(ci0),
                            cur.getLong(ci1),
                            if (cur.isNull(ci2)) null else cur.getString(ci2),
                            if (cur.isNull(ci3)) null else cur.getString(ci3),
                            if (cur.isNull(ci4)) null else cur.getInt(ci4),
                            if (cur.isNull(ci5)) null else cur.getString(ci5),
                            if (cur.isNull(ci6)) null else cur.getLong(ci6),
                            cur.getLong(ci7),
                            cur.getLong(ci8),
                            cur.getInt(ci9) != 0,
                            if (cur.isNull(ci10)) null else cur.getString(ci10),
                            cur.getInt(ci11) != 0,
                            if (cur.isNull(ci12)) null else cur.getString(ci12)
                        )
                    )
                }
                res
            } finally {
                // The finally closes the cursor and returns the statement to Room's pool, even
                // when getColumnIndexOrThrow throws for a missing column.
                cur.close()
                stmt.release()
            }
            collected.addAll(plays.filterNot { it.distances })
        }
        return collected
    }

    private fun collectSecondary(primary: List<Any>): List<Any> {
        val deferred = pageLimit - primary.size
        val playbackWithoutExpired = primary.filterIsInstance<PlaybackEntry>()
        if (deferred <= 0) return emptyList()
        // Ids of playbacks that primary already gathered are excluded, so secondary does not add
        // them a second time.
        val excludedIds = playbackWithoutExpired.map { it.id }
        val activeRecords = owner.filterBefore(
            startOffset,
            owner.getStore().playbacks().delegate.findTopWithoutDistances(deferred)
        )
        val activeNotExpired = activeRecords.filterNot { it.id in excludedIds }
        if (activeNotExpired.isEmpty()) return emptyList()

        val collected = ArrayList<Any>()
        // groupBy keeps first-appearance order. Each group is added whole, followed by at most one
        // matching download.
        for ((external, group) in activeNotExpired.groupBy { it.external }) {
            collected.addAll(group)
            // Newest download of the category matching this external id
            val dao = owner.getStore().downloads().delegate2
            val idsList: List<Long?> = listOf(external)
            val total = idsList.size
            val builder = StringUtil.newStringBuilder()
            builder.append("SELECT * FROM download WHERE category IN (")
            StringUtil.appendPlaceholders(builder, total)
            builder.append(") LIMIT ").append("?")
            val stmt = RoomSQLiteQuery.acquire(builder.toString(), total + 1)
            var idx = 1
            for (v in idsList) {
                if (v == null) {
                    stmt.bindNull(idx)
                } else {
                    stmt.bindLong(idx, v)
                }
                idx++
            }
            // LIMIT 1, so only the first returned row is taken.
            stmt.bindLong(idx, 1)
            dao.database.assertNotSuspendingTransaction()
            val cur = DBUtil.query(dao.database, stmt, false, null)
            val downloads = try {
                val ci0 = CursorUtil.getColumnIndexOrThrow(cur, "accept_encoding")
                val ci1 = CursorUtil.getColumnIndexOrThrow(cur, "accept_ranges")
                val ci2 = CursorUtil.getColumnIndexOrThrow(cur, "category")
                val ci3 = CursorUtil.getColumnIndexOrThrow(cur, "close")
                val ci4 = CursorUtil.getColumnIndexOrThrow(cur, "contact")
                val ci5 = CursorUtil.getColumnIndexOrThrow(cur, "device")
                val ci6 = CursorUtil.getColumnIndexOrThrow(cur, "expand")
                val ci7 = CursorUtil.getColumnIndexOrThrow(cur, "expire")
                val ci8 = CursorUtil.getColumnIndexOrThrow(cur, "fixed")
                val ci9 = CursorUtil.getColumnIndexOrThrow(cur, "mounted")
                val ci10 = CursorUtil.getColumnIndexOrThrow(cur, "original")
                val ci11 = CursorUtil.getColumnIndexOrThrow(cur, "distances")
                val ci12 = CursorUtil.getColumnIndexOrThrow(cur, "add_to_cart")
                val res = ArrayList<DownloadRecord>(cur.count)
                while (cur.moveToNext()) {
                    res.add(
                        DownloadRecord(
                            cur.getLong(ci0),
                            cur.getLong(ci1),
                            cur.getLong(ci2),
                            cur.getDouble(ci3),
                            cur.getDouble(ci4),
                            if (cur.isNull(ci5)) null else cur.getString(ci5),
                            if (cur.isNull(ci6)) null else cur.getDouble(ci6),
                            if (cur.isNull(ci7)) null else cur.getFloat(ci7),
                            if (cur.isNull(ci8)) null else cur.getFloat(ci8),
                            if (cur.isNull(ci9)) null else cur.getFloat(ci9),
                            if (cur.isNull(ci10)) null else cur.getFloat(ci10),
                            cur.getInt(ci11) != 0,
                            if (cur.isNull(ci12)) null else cur.getString(ci12)
                        )
                    )
                }
                res
            } finally {
                cur.close()
                stmt.release()
            }
            downloads.firstOrNull()?.let { collected.add(it) }
            // Whole groups are added before this check, so the result can exceed deferred. With
            // deferred 3, a group of 2 playbacks plus its download reaches 3 and stops.
            if (collected.size >= deferred) break
        }
        return collected
    }

    private fun collectCachesWhenShort(remaining: Int): List<Any> {
        // No room left means no source tables are queried at all.
        if (remaining <= 0) return emptyList()
        val picked = ArrayList<Any>()
        // The label lets a full list stop both the entry loop and the source-type loop at once.
        outer@ for (type in owner.sourceTypes) {
            var entries: List<SourceEntry> = owner.filterBefore(
                startOffset,
                owner.getStore().source(type).findTopWithoutDistances(remaining)
            )
            // A null allowedKeys disables key filtering. Otherwise, entries whose resolved key is
            // not allowed are reported through onSkipped and dropped.
            if (allowedKeys != null) {
                val kept = entries.filter { allowedKeys.contains(KeyResolver.resolve(it.key, filter)) }
                owner.onSkipped(entries - kept)
                entries = kept
            }
            for (entry in entries) {
                // The check comes before the add, so picked never exceeds remaining, even though
                // each source type is queried for up to remaining rows.
                if (picked.size >= remaining) break@outer
                picked.add(entry)
            }
        }
        return picked
    }

    /**
     * Fetches [caches] and records the result. On a metered network whose usage within the
     * window has reached the limit, records a failure instead and returns false.
     */
    private suspend fun fetchAndEmit(caches: List<Any>): Boolean {
        val kindValue = owner.defaultKind.invoke()
        val allowed = when (kindValue) {
            Metered -> {
                // The window start; for example, a window of 3,600,000 ms counts rows whose
                // accept_language is later than one hour ago.
                val since = System.currentTimeMillis() - usageWindowMillis
                val database = owner.getStore().usage().delegate2.database
                // The read runs in an explicit transaction. It is marked successful only if the
                // query completes, and endTransaction always runs in the finally.
                database.beginTransaction()
                val used = try {
                    val stmt = RoomSQLiteQuery.acquire(
                        "SELECT SUM(distortion) FROM purple WHERE accept_language > ? AND actual_data_length = ?",
                        2
                    )
                    stmt.bindLong(1, since)
                    stmt.bindLong(2, 0)
                    database.assertNotSuspendingTransaction()
                    val cur = DBUtil.query(database, stmt, false, null)
                    val sum = try {
                        // An aggregate query returns one row, so moveToFirst normally succeeds;
                        // the 0L branch covers an empty cursor.
                        if (cur.moveToFirst()) cur.getLong(0) else 0L
                    } finally {
                        cur.close()
                        stmt.release()
                    }
                    database.setTransactionSuccessful()
                    sum
                } finally {
                    database.endTransaction()
                }
                // The comparison is strict, so with a limit of 100, usage of exactly 100 already
                // blocks the fetch.
                used < usageLimit
            }
            Unmetered -> true
        }
        if (!allowed) {
            // The recorded failure counts toward maxFailures, although collect already stops
            // because false is returned.
            items.add(FetchFailure(0L, IllegalStateException(), System.currentTimeMillis(), "", null))
            return false
        }
        // The result is appended whatever it is; a returned FetchFailure is counted toward
        // maxFailures by collect.
        val result = owner.fetchSecFetchResult(kindValue, caches, filter, tailing, onCached)
        items.add(result)
        return true
    }
}
