/*
 * Reports how much of a data allowance a task has used by writing two debug log lines. It returns
 * nothing and changes no state.
 */
package app.icmp;

public final class DataUsageLimitsChecker {

    public final DataUsageConfig config;

    public DataUsageLimitsChecker(DataUsageConfig config) {
        this.config = config;
    }

    public final void checkLimits(long consumedData, long allowedData, long currentPeriod, TaskInfo task) {


        String taskName;
        // A null task, or a task with a null name, is reported as "SDK".
        if (task != null && (taskName = task.name) != null) {
        } else {
            taskName = "SDK";
        }

        Logger.debug("DataUsageLimitsChecker", "Checking data limits for " + taskName + " with allowed data " + allowedData + "Kb in " + currentPeriod + " days");

        // Integer percentage, e.g. 150 of 200 gives 75; an allowedData of 0 gives
        // 0.
        long percentage = allowedData == 0 ? 0 : (consumedData * 100) / allowedData;
        Logger.debug("DataUsageLimitsChecker", taskName + " consumed " + consumedData + "/" + allowedData + ", " + percentage + "% of allowed data in this period");

    }
}
