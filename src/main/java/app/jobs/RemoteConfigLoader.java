package app.jobs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import util.json.JsonValues;
import util.strings.CharStrings;

/** Parses remote settings; keys are assembled from {@link CharStrings} fragments. */
public abstract class RemoteConfigLoader {
    public static final RemoteSettings load(String json) {
        // Throws if the text is not a JSON object.
        JsonObject cfg = JsonParser.parseString(json).getAsJsonObject();
        CharStrings chars = CharStrings.INSTANCE;
        String k = CharStrings.k;
        String t = CharStrings.t;
        String b = CharStrings.b;
        String g = CharStrings.g;
        String o = CharStrings.o;
        String c = CharStrings.c;
        String d = CharStrings.d;
        String m = CharStrings.m;
        String f = CharStrings.f;
        // Keys are assembled at run time from CharStrings fragments; the join order decides the
        // key, so reordering changes which field is read.
        String enKey = k + t + b + g + o + c + d + m + g + f;
        JsonElement enValue;
        // An absent key and an explicit JSON null both count as unset.
        if (!cfg.has(enKey) || (enValue = cfg.get(enKey)) instanceof JsonNull) {
            enValue = null;
        }
        // A non-boolean value makes getAsBoolean throw instead of falling back to the default.
        Boolean enabled = enValue != null ? Boolean.valueOf(enValue.getAsBoolean()) : null;
        String s = CharStrings.s;
        String delayPrefix = m + s;
        Long delay = JsonValues.getLong(cfg, delayPrefix + b + CharStrings.t());
        String retryPrefix = m + s;
        String q = CharStrings.q;
        String p = CharStrings.p;
        String u = CharStrings.u;
        // Built from fragments like the other keys, reusing the m + s prefix.
        String retKey = retryPrefix + b + q + s + k + p + s + k + u + CharStrings.z;
        JsonElement retValue;
        if (!cfg.has(retKey) || (retValue = cfg.get(retKey)) instanceof JsonNull) {
            retValue = null;
        }
        Integer retryCount;
        if (retValue != null) {
            // A non-integer value throws; a fraction may be truncated by Gson.
            retryCount = retValue.getAsInt();
        } else {
            retryCount = null;
        }
        String scaleKey = buildPathKey();
        JsonElement scaleValue;
        // Absent or null means unset, so RemoteSettings supplies its default.
        if (!cfg.has(scaleKey) || (scaleValue = cfg.get(scaleKey)) instanceof JsonNull) {
            scaleValue = null;
        }
        Float scale = scaleValue != null ? Float.valueOf(scaleValue.getAsFloat()) : null;
        Long poll = JsonValues.getLong(cfg, buildTokenKey());
        String n = CharStrings.n;
        String backoffHead = u + k + n + g;
        Long backoff = JsonValues.getLong(cfg, backoffHead + b + g + m + c + q + t + g + f + b + CharStrings.t());
        String maxBackoffHead = t + g + o + f;
        String maxBackoffMiddle = CharStrings.u();
        String e = CharStrings.e;
        // j is assigned in the same statement so that windowTail can reuse it below.
        String j;
        String tailStart = j = CharStrings.j;
        String i = CharStrings.i;
        String maxBackoffTail = e + tailStart + c + o + i + g;
        Long maxBackoff = JsonValues.getLong(cfg, maxBackoffHead + b + maxBackoffMiddle + b + maxBackoffTail + b + CharStrings.e());
        String jitterHead = t + g + o + f;
        String jitterMiddle = u + k + n + g;
        Long jitter = JsonValues.getLong(cfg, jitterHead + b + jitterMiddle + b + g + m + c + q + t + g + f + b + CharStrings.e());
        String windowHead = t + g + o + f;
        String w = CharStrings.w;
        String windowTail = e + j + c + o + i + g;
        Long window = JsonValues.getLong(cfg, windowHead + b + w + q + o + b + windowTail + b + CharStrings.e());
        Long expiry = JsonValues.getLong(cfg, buildExpiryKey());
        Long tag = JsonValues.getLong(cfg, buildTagKey());
        // Every null field is replaced by RemoteSettings' defaults; tag stays nullable.
        return new RemoteSettings(enabled, delay, retryCount, scale, poll, backoff, maxBackoff, jitter, window, expiry, tag);
    }

    public static final String buildExpiryKey() {
        CharStrings chars = CharStrings.INSTANCE;
        String h = CharStrings.h;
        String g = CharStrings.g;
        String u = CharStrings.u;
        String e = CharStrings.e;
        String j = CharStrings.j;
        String b = CharStrings.b;
        String t = CharStrings.t;
        // Calls CharStrings.t() for the final fragment, not the t field.
        return h + g + u + e + j + b + t + g + u + u + CharStrings.k + CharStrings.o + CharStrings.i + t + b + CharStrings.t();
    }

    public static final String buildPathKey() {
        CharStrings chars = CharStrings.INSTANCE;
        String m = CharStrings.m;
        String head = m + CharStrings.s;
        String b = CharStrings.b;
        String t = CharStrings.t;
        String n = CharStrings.n;
        String c = CharStrings.c;
        String g = CharStrings.g;
        String u = CharStrings.u;
        // The join order of the fragments is the key; keep it unchanged.
        return head + b + t + n + c + m + m + g + t + u + b + CharStrings.f + CharStrings.k + t + CharStrings.q + m + c + CharStrings.e + g + n
                + g + CharStrings.o + u;
    }

    public static final String buildTagKey() {
        CharStrings chars = CharStrings.INSTANCE;
        String m = CharStrings.m;
        String c = CharStrings.c;
        String t = CharStrings.t;
        String u = CharStrings.u;
        String b = CharStrings.b;
        String f = CharStrings.f;
        String p = CharStrings.p;
        return m + c + t + u + b + f + p + CharStrings.x + CharStrings.o + m + p + c + f + CharStrings.g + f + b + c + u;
    }

    public static final String buildTokenKey() {
        CharStrings chars = CharStrings.INSTANCE;
        String m = CharStrings.m;
        String c = CharStrings.c;
        String t = CharStrings.t;
        String u = CharStrings.u;
        String b = CharStrings.b;
        // Calls CharStrings.u(), not the u field, for one fragment.
        return m + c + t + u + b + CharStrings.u() + b + CharStrings.n + c + CharStrings.y + b + c + CharStrings.i + CharStrings.g;
    }
}
