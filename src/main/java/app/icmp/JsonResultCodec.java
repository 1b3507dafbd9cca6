/*
 * Converts CoreResult to and from JSON. Serializing writes the base fields through the inherited
 * codec and adds a CORE_RESULT_ITEMS array built from each item's toJsonObject. Deserializing
 * parses the base fields, reads that key as a string, and re-parses every array element into an
 * item through the injected codec. Checked exceptions from either direction are rethrown unchecked
 * by sneakyThrow.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonResultCodec extends JsonCodec {
    public final JsonCodec<ResultItem> resultCodec;

    public JsonResultCodec(JsonCodec<ResultItem> resultCodec) {
        this.resultCodec = resultCodec;
    }

    @Override
    public final Object serialize(Object obj) {
        return toJson((CoreResult) obj);
    }

    @Override
    public final Object deserialize(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            JsonResult baseResult = parseBase(json);
            // The items are read as a string and re-parsed into an array; each element is also
            // read as a string and re-parsed as an object.
            String items = TriggerListJson.getStringOrNull(json, "CORE_RESULT_ITEMS");
            ArrayList<ResultItem> resultItems = new ArrayList<ResultItem>();
            if (items != null) {
                JSONArray jsonArray = new JSONArray(items);
                int length = jsonArray.length();
                if (length > 0) {
                    // The loop body runs only when length > 0; for length 2 it decodes indexes 0
                    // and 1.
                    int index = 0;
                    do {
                        int idx = index;
                        index = idx + 1;
                        JSONObject json2 = new JSONObject(jsonArray.getString(idx));
                        resultItems.add(this.resultCodec.deserialize(json2));
                    } while (index < length);
                }
            } else {
                // An object without the items key decodes to a one-item list, built from that same
                // object.
                resultItems.add(this.resultCodec.deserialize(json));
            }

            return new CoreResult(
                    baseResult.id,
                    baseResult.taskId,
                    baseResult.taskName,
                    baseResult.jobType,
                    baseResult.timeOfResult,
                    baseResult.dataEndpoint,
                    resultItems);
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword only satisfies the compiler's need for
            // a return path.
            throw sneakyThrow(thrown);
        }
    }

    public final JSONObject toJson(CoreResult result) {
        try {
            JSONObject json = super.toBaseJson(result);
            JSONArray jsonArray = new JSONArray();
            for (Iterator<ResultItem> it = result.items.iterator(); it.hasNext(); ) {
                ResultItem nextResult = it.next();
                jsonArray.put(nextResult.toJsonObject());
            }

            json.put("CORE_RESULT_ITEMS", jsonArray);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original exception propagates with its
        // real type.
        throw (T) thrown;
    }
}
