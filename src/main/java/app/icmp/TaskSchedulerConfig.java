/*
 * Holds scheduler settings: a task configuration, a list of task item configurations and a flag
 * for telephony call state. Its equals, hashCode and toString are all based on these three values.
 */
package app.icmp;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TaskSchedulerConfig {
    public final TaskConfig taskConfig;
    public final List<TaskItemConfig> taskItemConfigs;
    public final boolean useTelephonyCallState;

    public TaskSchedulerConfig(TaskConfig taskConfig,
                               List<TaskItemConfig> taskItemConfigs,
                               boolean useTelephonyCallState) {
        this.taskConfig = taskConfig;
        this.taskItemConfigs = taskItemConfigs;
        this.useTelephonyCallState = useTelephonyCallState;
    }

    // Data class method: equals
    @Override
    public boolean equals(Object other) {
        // Equality is null-safe for both objects and element-wise for the list, since List.equals
        // compares entries in order.
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskSchedulerConfig)) {
            return false;
        }

        TaskSchedulerConfig that = (TaskSchedulerConfig) other;

        if (!Intrinsics.areEqual(this.taskConfig, that.taskConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskItemConfigs, that.taskItemConfigs)) {
            return false;
        }
        if (this.useTelephonyCallState != that.useTelephonyCallState) {
            return false;
        }

        return true;
    }

    // Data class method: hashCode
    @Override
    public int hashCode() {
        // The three field hashes are folded with multiplier 31. For example, hashes 2 and 3 with
        // the flag true give (2 * 31 + 3) * 31 + 1 = 2016.
        int result = this.taskConfig.hashCode();
        result = result * 31 + this.taskItemConfigs.hashCode();
        result = result * 31 + (this.useTelephonyCallState ? 1 : 0);
        return result;
    }

    // Data class method: toString
    @Override
    public String toString() {
        // The list is printed through its own toString, so every item appears in the output.
        return StringBuilders.create("TaskSchedulerConfig(taskConfig=").append(this.taskConfig)
                .append(", taskItemConfigs=").append(this.taskItemConfigs)
                .append(", useTelephonyCallState=").append(this.useTelephonyCallState)
                .append(')').toString();
    }
}
