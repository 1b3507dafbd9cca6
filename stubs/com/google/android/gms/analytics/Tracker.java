// Stand-in for a Google Analytics v4 tracker: keeps the hits it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        // The hit is only kept in memory here, whereas Google Analytics queues it for upload.
        hits.add(hit);
    }
}
