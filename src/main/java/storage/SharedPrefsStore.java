/*
 * Keeps HistoryEntry records in SharedPreferences as JSON text, each under the string form of its
 * startTime. save writes an entry with commit. insert and insertAll save only when nothing is
 * stored under that key yet, and otherwise return the existing id; update always overwrites.
 * findByLimit reads back keys 1 through 5, and the other finders delegate to it or return
 * constants without reading preferences. parse maps the JSON keys back to a HistoryEntry.
 */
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.ranges.IntRange;

public final class SharedPrefsStore implements StorageSource {

    /**
     * save, insert, insertAll and every finder built on findByLimit dereference this, so it must
     * be assigned before they run.
     */
    public SharedPreferences preferences;

    public final long save(HistoryEntry entry) {
        JsonObject values = new JsonObject();
        // The JSON keys differ from the field names, and parse reads the same keys back, so the
        // two lists must change together.
        values.addProperty("accept_encoding", entry.startTime);
        values.addProperty("error", entry.endTime);
        values.addProperty("sites", entry.rank);
        values.addProperty("resume", entry.count);
        values.addProperty("storage", entry.size);
        values.addProperty("convert", entry.title);
        values.addProperty("contents", entry.url);
        String text = values.toString();

        // commit writes before returning. For example, an entry with startTime 3 goes under key
        // "3", and a later save with startTime 3 replaces it.
        this.preferences.edit().putString(String.valueOf(entry.startTime), text).commit();

        return entry.startTime;
    }

    @Override
    public final int deleteById(long id) {
        return -1;
    }

    @Override
    public final CacheRecord findById(long id) {
        return null;
    }

    @Override
    public final List findByLimit(int limit) {
        ArrayList records = new ArrayList();

        // Entries are read back from the keys 1 through 5
        Iterator keys = new IntRange(1, 5).iterator();
        while (keys.hasNext()) {
            // The int is widened to long and turned into text, matching the keys save derives from
            // startTime. Only entries whose startTime is 1 to 5 are found this way.
            long key = (long)((IntIterator)keys).nextInt();

            String stored = this.preferences.getString(String.valueOf(key), null);
            // Keys with no stored value are skipped, so the list holds zero to five entries in key
            // order.
            if (stored != null) {
                records.add(parse(stored));
            }
        }

        return records;
    }

    @Override
    public final int count(long id) {
        return 0;
    }

    @Override
    public final int deleteByIds(ArrayList records) {
        return 0;
    }

    @Override
    public final List findRecent(int limit) {
        // Returns the same entries as findByLimit, in key order 1 to 5.
        return this.findByLimit(limit);
    }

    @Override
    public final List findByTypeAndKey(int type, String query) {
        // Both arguments are ignored, and the limit passed on is always 1, which loadRecords ignores
        // too.
        return this.findByLimit(1);
    }

    @Override
    public final CacheRecord findByKeyAndId(String key, long id) {
        return null;
    }

    @Override
    public final CacheRecord findByKey(String key, int index) {
        // Yields the entry under the lowest of keys 1 to 5 that holds one, or null when none of
        // the five does.
        return (HistoryEntry) CollectionsKt.firstOrNull(this.findByLimit(1));
    }

    @Override
    public final long insert(CacheRecord record) {
        HistoryEntry entry = (HistoryEntry)record;
        long id = entry.startTime;

        String stored = this.preferences.getString(String.valueOf(id), null);
        // When a value is already stored under the id, nothing is written. For example, inserting
        // startTime 7 while key "7" exists returns 7 and leaves the stored entry as it was.
        return (stored != null ? parse(stored) : null) == null ? this.save(entry) : id;
    }

    @Override
    public final long update(CacheRecord record) {
        // Unlike insert, this overwrites whatever is stored under the same startTime.
        return this.save((HistoryEntry)record);
    }

    @Override
    public final List insertAll(List entries) {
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
            // Entries are handled in list order, so a second entry with a startTime already saved
            // earlier in this call is found stored and skipped.
            long savedId = existing == null ? this.save(entry) : id;
            // One id is added per input entry, in input order, whether the entry was saved or
            // already present.
            ids.add(Long.valueOf(savedId));
        }

        return ids;
    }

    public static HistoryEntry parse(String text) {
        // Malformed text or a value that is not an object makes Gson throw here. A missing key
        // makes the get calls below return null and fail.
        JsonObject values = JsonParser.parseString(text).getAsJsonObject();
        long startTime = values.get("accept_encoding").getAsLong();
        // A non-positive startTime falls back to the value under "sites". For example,
        // accept_encoding 0 and sites 4 give startTime 4.
        if (startTime <= 0L) {
            startTime = (long)values.get("sites").getAsInt();
        }

        long endTime = values.get("error").getAsLong();
        int rank = values.get("sites").getAsInt();
        int count = values.get("resume").getAsInt();
        long size = values.get("storage").getAsLong();
        String title = values.get("convert").getAsString();
        String url = values.get("contents").getAsString();

        // The constructor takes start, end, size, rank, count, title, url, which is not the order
        // the JSON is written in.
        return new HistoryEntry(startTime, endTime, size, rank, count, title, url);
    }
}
