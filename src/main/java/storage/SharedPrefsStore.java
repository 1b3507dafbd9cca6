package storage;

import android.content.SharedPreferences;

import app.location2.StorageSource;
import app.prefs.HistoryEntry;

import cache.CacheRecord;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonMap;
import json.JsonText;

import kotlin.ranges.IntRange;

/**
 * Stores history entries as JSON strings in SharedPreferences, keyed by the decimal start time.
 */
public final class SharedPrefsStore implements StorageSource {

    public SharedPreferences preferences;

    /**
     * Overwrites any entry with the same start time; returns that start time as the id.
     */
    public final long save(HistoryEntry entry) {
        JsonMap values = new JsonMap();
        values.putNumber("accept_encoding", entry.startTime);
        values.putNumber("error", entry.endTime);
        values.putNumber("sites", entry.rank);
        values.putNumber("resume", entry.count);
        values.putNumber("storage", entry.size);
        values.putString("convert", entry.title);
        values.putString("contents", entry.url);
        String text = values.toString();

        // commit() writes synchronously, so the value is on disk before the id is returned.
        this.preferences.edit().putString(String.valueOf(entry.startTime), text).commit();

        return entry.startTime;
    }

    @Override
    public final int indexOf(long id) {
        return -1;
    }

    @Override
    public final CacheRecord findById(long id) {
        return null;
    }

    @Override
    public final List loadRecords(int limit) {
        ArrayList records = new ArrayList();

        // Entries are read back from the keys 1 through 5
        Iterator keys = new IntRange(1, 5).iterator();
        while (keys.hasNext()) {
            // The cast assumes the interval iterator is an IntStepIterator.
            long key = (long)((IntIterator)keys).nextInt();

            // Missing keys are skipped, so the result holds between zero and five records.
            String stored = this.preferences.getString(String.valueOf(key), null);
            if (stored != null) {
                records.add(parse(stored));
            }
        }

        return records;
    }

    @Override
    public final int getCount(long id) {
        return 0;
    }

    @Override
    public final int countOf(ArrayList records) {
        return 0;
    }

    @Override
    public final List getRecords(int limit) {
        return this.loadRecords(limit);
    }

    @Override
    public final List getRecordsMatching(int limit, String query) {
        // The query is ignored, and the limit passed on is always 1, which loadRecords ignores
        // too.
        return this.loadRecords(1);
    }

    @Override
    public final CacheRecord findRecord(String key, long id) {
        return null;
    }

    @Override
    public final CacheRecord findFirst(String key, int index) {
        // Returns the entry under the lowest present key from one to five, or null; both arguments
        // are ignored.
        return (HistoryEntry) CollectionsKt.firstOrNull(this.loadRecords(1));
    }

    @Override
    public final long saveIfAbsent(CacheRecord record) {
        HistoryEntry entry = (HistoryEntry)record;
        long id = entry.startTime;

        String stored = this.preferences.getString(String.valueOf(id), null);
        // Saves only when no entry is stored under this start time; otherwise returns the id
        // unchanged.
        return (stored != null ? parse(stored) : null) == null ? this.save(entry) : id;
    }

    @Override
    public final long saveRecord(CacheRecord record) {
        return this.save((HistoryEntry)record);
    }

    @Override
    public final List saveAll(List entries) {
        ArrayList ids = new ArrayList();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            HistoryEntry entry = (HistoryEntry)iterator.next();
            long id = entry.startTime;

            HistoryEntry existing = null;
            String stored = this.preferences.getString(String.valueOf(id), null);
            if (stored != null) {
                existing = parse(stored);
            }
            // An entry whose start time is already stored is not written again, but its id is
            // still added, so the ids match the input in order.
            long savedId = existing == null ? this.save(entry) : id;
            ids.add(Long.valueOf(savedId));
        }

        return ids;
    }

    public static HistoryEntry parse(String text) {
        JsonMap values = JsonText.parse(text).asMap();
        long startTime = values.get("accept_encoding").asLong();
        // A start time of zero or less falls back to the "sites" value, which holds the rank; for
        // example, a start of 0 with rank 3 gives 3.
        if (startTime <= 0L) {
            startTime = (long)values.get("sites").asInt();
        }

        long endTime = values.get("error").asLong();
        int rank = values.get("sites").asInt();
        int count = values.get("resume").asInt();
        long size = values.get("storage").asLong();
        String title = values.get("convert").asString();
        String url = values.get("contents").asString();

        // The constructor argument order differs from the field order saved: size comes before
        // rank and count.
        return new HistoryEntry(startTime, endTime, size, rank, count, title, url);
    }
}
