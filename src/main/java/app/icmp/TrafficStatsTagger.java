/*
 * While settings enable tagging, swaps a thread's TrafficStats tag for 112233 and later restores
 * the saved tag. The map is keyed by thread id and each access locks on the map itself.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.net.TrafficStats;

import java.util.HashMap;

public final class TrafficStatsTagger {

    public final Settings2 settings;
    public HashMap<Long, Integer> threadTagMap;

    public TrafficStatsTagger(final Settings2 settings) {
        this.settings = settings;
        threadTagMap = new HashMap<>();
    }

    // Tags the thread's traffic and remembers its previous tag so untagThread can restore it.
    @SuppressLint("NewApi")
    public final void tagThread(final Thread thread) {
        if (settings.isTrafficStatsTaggingEnabled()) {
            synchronized (threadTagMap) {
                // TrafficStats acts on the calling thread, so the thread passed in must be the
                // current one; calling twice before untagThread overwrites the saved tag with
                // 112233.
                int previousTag = TrafficStats.getAndSetThreadStatsTag(112233);
                threadTagMap.put(thread.getId(), previousTag);
            }
        }
    }

    public final void untagThread(final Thread thread) {
        if (this.settings.isTrafficStatsTaggingEnabled()) {
            synchronized (threadTagMap) {
                long id = thread.getId();
                Integer threadStatsTag = threadTagMap.get(id);
                if (threadStatsTag != null) {
                    TrafficStats.setThreadStatsTag(threadStatsTag);
                    threadTagMap.remove(Long.valueOf(id));
                }
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            }
        }
    }
}
