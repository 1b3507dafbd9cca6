/*
 * Converts lists of FrameEntry values to and from a Gson JSON array of objects. Each object holds
 * the keys frame_interval, convert and resume. Both methods use the same key names and value
 * types, so a string from toJson can be read back by fromJson.
 */
package app.framejson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import frames.FrameEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FrameIntervalJson {

    public static String toJson(List list) {
        JsonArray json = new JsonArray();
        // The raw List is cast unchecked, so a non-FrameEntry element fails here with a
        // ClassCastException.
        for (FrameEntry it : (Iterable<? extends FrameEntry>) list) {
            JsonObject json2 = new JsonObject();
            json2.addProperty("frame_interval", it.frameInterval);
            json2.addProperty("convert", it.convert);
            json2.addProperty("resume", it.resume);
            json.add(json2);
        }
        return json.toString();
    }

    public static ArrayList fromJson(String json) {
        JsonArray json2 = JsonParser.parseString(json).getAsJsonArray();
        // Gives the initial capacity: the size when the argument is a Collection, otherwise 10.
        int size = CollectionsKt.collectionSizeOrDefault(json2, 10);
        ArrayList arrayList = new ArrayList(size);
        Iterator<JsonElement> it = json2.iterator();
        while (it.hasNext()) {
            JsonObject json3 = it.next().getAsJsonObject();
            // A missing key makes get return null, so the chained getAs call throws.
            int frameInterval = json3.get("frame_interval").getAsInt();
            String convert = json3.get("convert").getAsString();
            int resume = json3.get("resume").getAsInt();
            // The constructor takes interval, resume, convert, an order that differs from the JSON
            // key order.
            arrayList.add(new FrameEntry(frameInterval, resume, convert));
        }
        return arrayList;
    }
}
