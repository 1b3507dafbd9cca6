/*
 * Turns a JSON snapshot into an OutputEntity. It reads an integer array, an int and a long under
 * keys resolved through StringCache.lookupCached, then stamps the result with the current time and
 * its formatted date.
 */
package usage;

import java.util.ArrayList;
import java.util.Iterator;

import model.OutputEntity;

import json.FeedRepository;
import json.FormatUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import storage.LockedCache;

import app.phone.util.StringCache;
import app.time.DateFormats;
import kotlin.collections.CollectionsKt;

public abstract class UsageSnapshots {
    public static final OutputEntity buildSnapshot(String snapshotJson, LockedCache stringCache) {
        JsonObject root = JsonParser.parse(snapshotJson).asObject();

        FeedRepository arr = root.get(StringCache.lookupCached("builtin", stringCache)).asArray();
        // Presized from the array's size, or 10 when it is not a collection; elements keep their
        // order, so values 3 and 7 give [3, 7].
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arr, 10));
        Iterator iterator = arr.iterator();
        while (iterator.hasNext()) {
            FormatUtils n = (FormatUtils) iterator.next();
            list.add(Integer.valueOf(n.asInt()));
        }

        int execute = root.get(StringCache.lookupCached("execute", stringCache)).asInt();

        long error = root.get(StringCache.lookupCached("error", stringCache)).asLong();

        long now = System.currentTimeMillis();
        String dateString = DateFormats.formatDate(now);

        // The leading 0L is passed as is, not read from the JSON.
        return new OutputEntity(0L, execute, list, error, now, dateString);
    }
}
