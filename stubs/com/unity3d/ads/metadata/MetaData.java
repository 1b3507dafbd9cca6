// Stand-in for Unity Ads' MetaData: commit keeps the values in memory (committed).
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    public static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        // Unity Ads hands committed values to its SDK, but here they collect in one static map.
        committed.putAll(values);
    }
}
