/*
 * Reads device memory figures from ActivityManager.MemoryInfo, filling a fresh MemoryInfo for each
 * platform query. Total memory passes through the MemoryValueFilter, which decides the boxed
 * result, while used memory is returned raw.
 */
package app.icmp;

import android.app.ActivityManager;

public final class MemoryProbe {
    public final ActivityManager activityManager;
    public final MemoryValueFilter memoryInfoProvider;

    public MemoryProbe(ActivityManager activityManager, MemoryValueFilter memoryInfoProvider) {
        this.activityManager = activityManager;
        this.memoryInfoProvider = memoryInfoProvider;
    }

    public final Long getTotalMemory() {
        MemoryValueFilter provider = memoryInfoProvider;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The filter, not this class, decides what is returned for totalMem.
        return provider.filter(memoryInfo.totalMem);
    }

    public final long getUsedMemory() {
        ActivityManager.MemoryInfo info;
        {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            info = memoryInfo;
        }
        long totalMemory = info.totalMem;

        {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            info = memoryInfo;
        }

        // Total comes from the first query and available memory from the second. For example,
        // totalMem 8,000 and availMem 3,000 give 5,000.
        return totalMemory - info.availMem;
    }
}
