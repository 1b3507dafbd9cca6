/*
 * Converts an AssistantJob to and from a JSONObject. The shared job fields go through
 * JsonJobBase's toBaseJson and parseFields. The action list and entity id use the keys
 * ASSISTANT_JOB_RESULT and ASSISTANT_ENTITY_ID, the same in both directions, so fromJson can read
 * back what toJsonObject writes. Both methods pass any exception, checked or not, up to the caller
 * through sneakyThrow.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AssistantResultParser extends JsonJobBase {
    @Override
    public final Object toJson(Object job) {
        return this.toJsonObject(((AssistantJob)job));
    }

    @Override
    public final Object fromJson(Object input) {
        try {
            JSONObject json = (JSONObject)input;
            JsonJobBase.ParsedFields fields = parseFields(json);
            // A missing ASSISTANT_JOB_RESULT or ASSISTANT_ENTITY_ID key throws JSONException and
            // ends the whole parse, and so does an array element that is not an object; only a
            // malformed single action is skipped.
            JSONArray results = json.getJSONArray("ASSISTANT_JOB_RESULT");
            String entityId = json.getString("ASSISTANT_ENTITY_ID");
            ArrayList<AssistantAction> actions = new ArrayList<>();
            int count = results.length();
            if(count > 0) {
                int index = 0;
                // Visits each index from 0 to count-1 once; with 3 results, next becomes 3 after
                // index 2 and the loop ends, and with 0 results the loop never starts.
                while(true) {
                    int next = index + 1;
                    String item = results.getJSONObject(index).toString();
                    AssistantAction action = null;
                    boolean empty = item == null || item.length() == 0 ? true : false;
                    if(empty || (StringsKt.isBlank(item))) {
                        Logger.warning("AssistantResult", "Null or blank JSON");
                    }
                    else {
                        try {
                            JSONObject actionJson = new JSONObject(item);
                            // priority defaults to 100 when absent, and android_intent_uri may
                            // come back null. A missing result_code throws, is logged below, and
                            // drops just that action.
                            int priority = actionJson.optInt("priority", 100);
                            int resultCode = actionJson.getInt("result_code");
                            String intentUri = TriggerListJson.getStringOrNull(actionJson, "android_intent_uri");
                            action = new AssistantAction(priority, resultCode, intentUri);
                        }
                        catch(JSONException e) {
                            Logger.error("AssistantResult", Intrinsics.stringPlus("Trying to parse invalid JSON: ", item));
                        }
                    }

                    if(action != null) {
                        actions.add(action);
                    }

                    if(next >= count) {
                        break;
                    }

                    index = next;
                }
            }

            return new AssistantJob(fields.id, fields.taskId, fields.taskName, fields.type, fields.endpoint, fields.timestamp, actions, entityId);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here only lets the compiler see that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    public final JSONObject toJsonObject(AssistantJob job) {
        try {
            JSONObject json = super.toBaseJson(job);
            JSONArray results = new JSONArray();
            Iterator<AssistantAction> iterator = job.results.iterator();
            while(iterator.hasNext()) {
                // Each action's JSON is turned into text and parsed into a new JSONObject before
                // being appended, so the array keeps the list's order.
                results.put(new JSONObject(iterator.next().toJson().toString()));
            }

            json.put("ASSISTANT_JOB_RESULT", results);
            json.put("ASSISTANT_ENTITY_ID", job.entityId);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
