/*
 * Converts a cross-task delay config to and from a JSON object with the keys "delay_in_ms",
 * "triggers" and "group", and hands trigger lists to TriggerListJson in both directions. Neither
 * method throws: any exception is logged under this class's tag and passed to the error reporter.
 * A read failure returns a config built by the five-argument constructor, and a write failure
 * returns a new empty JSON object.
 */
package app.icmp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

public final class CrossTaskDelayConfigJsonMapper {
    public final ErrorReporter errorReporter;

    public CrossTaskDelayConfigJsonMapper(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public final CrossTaskDelayConfig fromJson(JSONObject jsonObject) {
        List<String> list;
        try {
            // getLong throws when "delay_in_ms" is absent or not numeric, which sends the whole
            // read to the catch branch; "triggers" and "group" are optional reads.
            long startTime = jsonObject.getLong("delay_in_ms");
            JSONArray triggers = jsonObject.optJSONArray("triggers");
            if (triggers == null) {
                list = null;
            } else {
                list = TriggerListJson.fromJsonArray(triggers);
            }
            // An absent "triggers" array becomes an empty list rather than null, so the config
            // always gets a list on this path.
            List triggerList = list == null ? CollectionsKt.emptyList() : list;
            String str = jsonObject.optString("group");
            String groupName2;
            // A null group string falls back to an empty name, so the config is never built here
            // with a null group.
            if (str != null) {
                groupName2 = str;
            } else {
                groupName2 = "";
            }

            return new CrossTaskDelayConfig(startTime, triggerList, groupName2);
        } catch (Exception exception) {
            Logger.d("CrossTaskDelayConfigJsonMapper", exception);
            errorReporter.report(exception);
            // Returned for any failure in the try block, including one thrown inside
            // TriggerListJson.
            return new CrossTaskDelayConfig(0L, null, null, 7, null);
        }
    }

    public final JSONObject toJson(CrossTaskDelayConfig crossTaskDelayConfig) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("delay_in_ms", crossTaskDelayConfig.delayInMs);
            jsonObject.put("triggers", TriggerListJson.toJsonArray(crossTaskDelayConfig.triggers));
            jsonObject.put("group", crossTaskDelayConfig.group);
        } catch (Exception exception) {
            Logger.d("CrossTaskDelayConfigJsonMapper", exception);
            errorReporter.report(exception);
            // A fresh empty object replaces the partly filled one, so callers never see only some
            // of the three keys.
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }
}
