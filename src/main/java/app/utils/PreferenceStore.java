/*
 * Wraps one SharedPreferences file and one long-lived editor. Reads go straight to the stored
 * values, while every write is staged on that editor until commit() applies it. JSON input is
 * flattened into dot-joined keys by applyJson, which loadJson, loadJsonFile and importEntries all
 * use. toJson rebuilds a nested tree from those keys, so dotted names map back and forth between
 * the two forms. A nested object with a "type" of "country" or "lang" is not stored as a subtree;
 * it yields one string chosen for the device locale, possibly by a weighted random pick.
 * initInstance creates a single static instance, and later callers share it.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {
    /**
     * Supplies raw string entries to importEntries, which infers each value's type from its text.
     */
    public interface KeyValueSource {
        Set<String> keys();
        String get(String key);
    }

    /**
     * Tells whether the shared instance uses the default preferences file; it is set only when
     * initInstance first builds the instance.
     */
    private static boolean defaultPrefs;
    private static PreferenceStore instance;
    /**
     * Created once and reused by every write, by the removals done on read fallbacks, and by
     * commit, so staged changes build up until commit() applies them together.
     */
    private final SharedPreferences.Editor editor;
    /**
     * Seeded from the clock at construction and used only for the weighted picks in putVariant.
     */
    private final Random random;
    private final SharedPreferences prefs;
    /**
     * Locale codes used to look up variant entries; an empty code falls back to "US" here and "en"
     * below.
     */
    private String country;
    private String language;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
        editor = prefs.edit();
        
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.US;
        }
        
        country = locale.getCountry();
        if (country == null || country.length() == 0) {
            country = "US";
        }
        
        language = locale.getLanguage();
        if (language == null || language.length() == 0) {
            language = "en";
        }
        
        random = new Random(System.currentTimeMillis());
    }

    /**
     * Returns null until getInstance or initInstance has run once.
     */
    public static PreferenceStore getExistingInstance() {
        return instance;
    }

    public static PreferenceStore getInstance(Context context) {
        return initInstance(context, null);
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore both arguments,
     * so a different file name passed later has no effect. A null name selects the app's default
     * preferences file; any other name opens that file with mode 0.
     */
    public static PreferenceStore initInstance(Context context, String prefsName) {
        if (instance == null) {
            defaultPrefs = prefsName == null;
            
            SharedPreferences sp = defaultPrefs 
                ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(prefsName, 0);
                
            instance = new PreferenceStore(sp);
        }
        return instance;
    }

    /**
     * Walks the keys of json and joins nested names with dots: {"a":{"b":5}} stages int 5 under
     * "a.b". skipKeys filters only the top level, because recursive calls pass null. Arrays, JSON
     * nulls and other value types are skipped. A JSONException on one key drops only that key.
     */
    private void applyJson(JSONObject json, String parentKey, ArrayList<String> skipKeys) {
        Iterator<String> keys = json.keys();
        String currentKey;
        
        while (keys.hasNext()) {
            String key = keys.next();
            if (skipKeys == null || !skipKeys.contains(key)) {
                if (parentKey != null) {
                    currentKey = parentKey + "." + key;
                } else {
                    currentKey = key;
                }
                
                try {
                    Object value = json.get(key);
                    if (value instanceof JSONObject) {
                        JSONObject jsonValue = (JSONObject) value;
                        // An object with a "type" field is a variant and is never recursed into; a
                        // type other than "country" or "lang" writes nothing.
                        if (jsonValue.has("type")) {
                            String type = jsonValue.getString("type");
                            if ("country".equals(type)) {
                                putVariant(jsonValue, currentKey, country);
                            } else if ("lang".equals(type)) {
                                putVariant(jsonValue, currentKey, language);
                            }
                        } else {
                            applyJson(jsonValue, currentKey, null);
                        }
                    } else if (value instanceof String) {
                        writeString(currentKey, (String) value);
                    } else if (value instanceof Integer) {
                        writeInt(currentKey, (Integer) value);
                    } else if (value instanceof Boolean) {
                        writeBoolean(currentKey, (Boolean) value);
                    } else if (value instanceof Long) {
                        writeLong(currentKey, (Long) value);
                    } else if (value instanceof Float || value instanceof Double) {
                        writeFloat(currentKey, ((Number) value).floatValue());
                    }
                } catch (JSONException e) {
                    // Ignore
                }
            }
        }
    }

    public static boolean isDefaultPrefs() {
        return defaultPrefs;
    }

    /**
     * The third parameter carries the current country or language code, and the entry under that
     * code is used, falling back to "X". A value without ';' is stored as-is. For "40:red;60:blue"
     * a draw r in 0..99 picks red when r < 40, otherwise the running sum 100 picks blue. If
     * parsing throws, the error is logged and nothing is written.
     */
    private void putVariant(JSONObject json, String key, String type) {
        String value = JsonUtils.getJsonString(json, type, null);
        if (value == null) {
            value = JsonUtils.getJsonString(json, "X", null);
        }
        
        String selectedValue = value;
        if (value != null) {
            try {
                // "weight:value;weight:value" picks one entry at random by weight
                if (value.indexOf(';') != -1) {
                    // Cleared first, so when the weights total under 100 and the draw exceeds
                    // them, nothing is stored.
                    selectedValue = null;
                    StringTokenizer tokenizer = new StringTokenizer(value, ":;");
                    int random = this.random.nextInt(100);
                    int sum = 0;
                    
                    while (tokenizer.hasMoreTokens()) {
                        sum += Integer.parseInt(tokenizer.nextToken());
                        String nextToken = tokenizer.nextToken();
                        if (random < sum) {
                            selectedValue = nextToken;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logThrowable(e);
            }
        }
        
        if (selectedValue != null) {
            editor.putString(key, selectedValue);
        }
    }

    /**
     * apply() writes asynchronously, so true is returned without knowing whether the disk write
     * succeeded.
     */
    public boolean commit() {
        editor.apply();
        return true;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * Splits each stored key on dots and nests the parts, so "a.b"=5 becomes {"a":{"b":5}}.
     * skipKeys is compared only with the first segment. Values come from getAll(), so changes
     * still staged on the editor are not included.
     */
    public JSONObject toJson(ArrayList<String> skipKeys) {
        JSONObject json = new JSONObject();
        Map<String, ?> prefsMap = prefs.getAll();
        
        for (String prefKey : prefsMap.keySet()) {
            String[] keys = prefKey.split("\\.");
            
            if (skipKeys == null || !skipKeys.contains(keys[0])) {
                JSONObject currentJson = json;
                int keyCount = keys.length;
                
                for (int i = 0; i < keyCount; i++) {
                    String key = keys[i];
                    
                    try {
                        if (i == keyCount - 1) {
                            currentJson.put(key, prefsMap.get(prefKey));
                        } else {
                            if (!currentJson.has(key)) {
                                currentJson.put(key, new JSONObject());
                            }
                            currentJson = currentJson.getJSONObject(key);
                        }
                    } catch (JSONException e) {
                        // Ignore
                    }
                }
            }
        }
        
        return json;
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * When the stored value has another type, the getter throws ClassCastException. The key is
     * then queued for removal on the editor, which takes effect at the next commit, and the
     * default is returned. The same holds for the other read methods.
     */
    public boolean readBoolean(String key, boolean defaultValue) {
        boolean result;
        try {
            result = prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            editor.remove(key);
            result = defaultValue;
        }
        return result;
    }

    public int readInt(String key, int defaultValue) {
        int result;
        try {
            result = prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            editor.remove(key);
            result = defaultValue;
        }
        return result;
    }

    public long readLong(String key, long defaultValue) {
        long result;
        try {
            result = prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            editor.remove(key);
            result = defaultValue;
        }
        return result;
    }

    public String readString(String key, String defaultValue) {
        String result;
        try {
            result = prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            editor.remove(key);
            result = defaultValue;
        }
        return result;
    }

    /**
     * Each string is typed by the first pattern it matches, in order. "true"/"false" become
     * booleans; "{...}" on one line is parsed as an object and later flattened; "12" becomes an
     * int; "12L" becomes the long 12; "1.5" is stored as a float; "json:abc" becomes the string
     * "abc". An int pattern too large for int, a null value or bad JSON throws, and only that
     * entry is dropped. Everything is then staged with no skip keys and committed.
     */
    public void importEntries(KeyValueSource source) {
        JSONObject json = new JSONObject();
        Set<String> sourceKeys = source.keys();
        
        for (String key : sourceKeys) {
            try {
                String value = source.get(key);
                
                if ("true".equals(value)) {
                    json.put(key, true);
                } else if ("false".equals(value)) {
                    json.put(key, false);
                } else if (value.matches("^\\{.*\\}$")) {
                    json.put(key, new JSONObject(value));
                } else if (value.matches("-?[0-9]+")) {
                    json.put(key, Integer.parseInt(value));
                } else if (value.matches("-?[0-9]+L")) {
                    String longStr = value.substring(0, value.length() - 1);
                    json.put(key, Long.parseLong(longStr));
                } else if (value.matches("-?[0-9]+\\.[0-9]+")) {
                    json.put(key, Float.parseFloat(value));
                } else if (value.startsWith("json:")) {
                    String jsonStr = value.substring(5);
                    json.put(key, jsonStr);
                } else {
                    json.put(key, value);
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        
        loadJson(json, null).commit();
    }

    /**
     * Only stages the values; the caller must call commit(), which the returned this allows to be
     * chained.
     */
    public PreferenceStore loadJson(JSONObject json, ArrayList<String> skipKeys) {
        applyJson(json, null, skipKeys);
        return this;
    }

    /**
     * Stages the file's values without committing them. A null result from the reader leaves
     * everything unchanged.
     */
    public void loadJsonFile(String filename, ArrayList<String> skipKeys) {
        JSONObject json = JsonUtils.readJsonFile(filename);
        if (json != null) {
            applyJson(json, null, skipKeys);
        }
    }

    /**
     * Each write method stages the value and returns this for chaining. If the put throws
     * ClassCastException, the key is removed and the put is tried again.
     */
    public PreferenceStore writeBoolean(String key, boolean value) {
        try {
            editor.putBoolean(key, value);
        } catch (ClassCastException e) {
            editor.remove(key);
            editor.putBoolean(key, value);
        }
        return this;
    }

    public PreferenceStore writeFloat(String key, float value) {
        try {
            editor.putFloat(key, value);
        } catch (ClassCastException e) {
            editor.remove(key);
            editor.putFloat(key, value);
        }
        return this;
    }

    public PreferenceStore writeInt(String key, int value) {
        try {
            editor.putInt(key, value);
        } catch (ClassCastException e) {
            editor.remove(key);
            editor.putInt(key, value);
        }
        return this;
    }

    public PreferenceStore writeLong(String key, long value) {
        try {
            editor.putLong(key, value);
        } catch (ClassCastException e) {
            editor.remove(key);
            editor.putLong(key, value);
        }
        return this;
    }

    public PreferenceStore writeString(String key, String value) {
        try {
            editor.putString(key, value);
        } catch (ClassCastException e) {
            editor.remove(key);
            editor.putString(key, value);
        }
        return this;
    }
    
    public PreferenceStore remove(String key) {
        editor.remove(key);
        return this;
    }
    
    /**
     * Saves the committed values, nested by dots, as JSON. A write failure is logged rather than
     * thrown.
     */
    public void saveToFile(String filename, ArrayList<String> skipKeys) {
        JSONObject json = toJson(skipKeys);
        
        try {
            JsonUtils.writeJsonFile(filename, json);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }
}
