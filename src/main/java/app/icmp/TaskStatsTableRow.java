/*
 * Immutable value record for one row of per-task statistics. It holds the task name, network type,
 * connection type and generation, a consumptionForDay string, foreground and background execution
 * counts, foreground and background data usage strings split into total, download and upload, and
 * the excludedFromSdkDataUsageLimits flag. equals, hashCode and toString cover every field, so two
 * rows are equal only when all fifteen fields match, rowId included.
 */
package app.icmp;

import app.continues.IntMixer;
import hashing.HashUtils;

public final class TaskStatsTableRow {

    /**
     * Compared first in equals and used to seed the hash, so two rows with identical content but
     * different ids are unequal.
     */
    public final long rowId;
    public final String taskName;
    public final int networkType;
    public final int networkConnectionType;
    public final String networkGeneration;
    public final String consumptionForDay;
    public final int foregroundExecutionCount;
    public final int backgroundExecutionCount;
    /**
     * Usage values are held as strings, so equality is textual: the same quantity written in a
     * different format makes two rows unequal.
     */
    public final String foregroundDataUsage;
    public final String backgroundDataUsage;
    public final String foregroundDownloadDataUsage;
    public final String backgroundDownloadDataUsage;
    public final String foregroundUploadDataUsage;
    public final String backgroundUploadDataUsage;
    public final boolean excludedFromSdkDataUsageLimits;

    public TaskStatsTableRow(
        final long rowId,
        final String taskName,
        final int networkType,
        final int networkConnectionType,
        final String networkGeneration,
        final String consumptionForDay,
        final int foregroundExecutionCount,
        final int backgroundExecutionCount,
        final String foregroundDataUsage,
        final String backgroundDataUsage,
        final String foregroundDownloadDataUsage,
        final String backgroundDownloadDataUsage,
        final String foregroundUploadDataUsage,
        final String backgroundUploadDataUsage,
        final boolean excludedFromSdkDataUsageLimits) {
        // Stores every argument as given, with no validation; null strings are accepted, and
        // equals and toString both tolerate them.
        this.rowId = rowId;
        this.taskName = taskName;
        this.networkType = networkType;
        this.networkConnectionType = networkConnectionType;
        this.networkGeneration = networkGeneration;
        this.consumptionForDay = consumptionForDay;
        this.foregroundExecutionCount = foregroundExecutionCount;
        this.backgroundExecutionCount = backgroundExecutionCount;
        this.foregroundDataUsage = foregroundDataUsage;
        this.backgroundDataUsage = backgroundDataUsage;
        this.foregroundDownloadDataUsage = foregroundDownloadDataUsage;
        this.backgroundDownloadDataUsage = backgroundDownloadDataUsage;
        this.foregroundUploadDataUsage = foregroundUploadDataUsage;
        this.backgroundUploadDataUsage = backgroundUploadDataUsage;
        this.excludedFromSdkDataUsageLimits = excludedFromSdkDataUsageLimits;
    }

    /**
     * Compares fields in declaration order and stops at the first difference; string fields go
     * through Intrinsics.areEqual, which is also used for the other reference fields in this package.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(other instanceof TaskStatsTableRow)) {
            return false;
        }
        TaskStatsTableRow row = (TaskStatsTableRow) other;
        if (this.rowId != row.rowId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.taskName, row.taskName)) {
            return false;
        }
        if (this.networkType != row.networkType) {
            return false;
        }
        if (this.networkConnectionType != row.networkConnectionType) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.networkGeneration, row.networkGeneration)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.consumptionForDay, row.consumptionForDay)) {
            return false;
        }
        if (this.foregroundExecutionCount != row.foregroundExecutionCount) {
            return false;
        }
        if (this.backgroundExecutionCount != row.backgroundExecutionCount) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.foregroundDataUsage, row.foregroundDataUsage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundDataUsage, row.backgroundDataUsage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.foregroundDownloadDataUsage, row.foregroundDownloadDataUsage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundDownloadDataUsage, row.backgroundDownloadDataUsage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.foregroundUploadDataUsage, row.foregroundUploadDataUsage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backgroundUploadDataUsage, row.backgroundUploadDataUsage)) {
            return false;
        }
        // The flag is the last check, so reaching it means all fourteen other fields already
        // matched.
        return this.excludedFromSdkDataUsageLimits == row.excludedFromSdkDataUsageLimits;
    }

    @Override
    public int hashCode() {
        // Starts from the rowId hash times 31. Each later step hands the running value and the
        // multiplier 31 to HashUtils.combine for a string field or IntMixer.combine for an int
        // field, in the same field order as equals. Any field fed in here must also be compared in
        // equals, so that equal rows always hash alike.
        int result = Long.hashCode(this.rowId) * 31;
        result = HashUtils.combine(this.taskName, result, 31);
        result = IntMixer.combine(this.networkType, result, 31);
        result = IntMixer.combine(this.networkConnectionType, result, 31);
        result = HashUtils.combine(this.networkGeneration, result, 31);
        result = HashUtils.combine(this.consumptionForDay, result, 31);
        result = IntMixer.combine(this.foregroundExecutionCount, result, 31);
        result = IntMixer.combine(this.backgroundExecutionCount, result, 31);
        result = HashUtils.combine(this.foregroundDataUsage, result, 31);
        result = HashUtils.combine(this.backgroundDataUsage, result, 31);
        result = HashUtils.combine(this.foregroundDownloadDataUsage, result, 31);
        result = HashUtils.combine(this.backgroundDownloadDataUsage, result, 31);
        result = HashUtils.combine(this.foregroundUploadDataUsage, result, 31);
        result = HashUtils.combine(this.backgroundUploadDataUsage, result, 31);
        // The flag is added last without another multiply, so it changes the hash by exactly 0 or
        // 1.
        int excludedFlag = this.excludedFromSdkDataUsageLimits ? 1 : 0;
        return result + excludedFlag;
    }

    @Override
    public String toString() {
        // rowId is printed under the label id, and null strings print as null.
        return "TaskStatsTableRow(id="
            + this.rowId
            + ", taskName="
            + this.taskName
            + ", networkType="
            + this.networkType
            + ", networkConnectionType="
            + this.networkConnectionType
            + ", networkGeneration="
            + this.networkGeneration
            + ", consumptionForDay="
            + this.consumptionForDay
            + ", foregroundExecutionCount="
            + this.foregroundExecutionCount
            + ", backgroundExecutionCount="
            + this.backgroundExecutionCount
            + ", foregroundDataUsage="
            + this.foregroundDataUsage
            + ", backgroundDataUsage="
            + this.backgroundDataUsage
            + ", foregroundDownloadDataUsage="
            + this.foregroundDownloadDataUsage
            + ", backgroundDownloadDataUsage="
            + this.backgroundDownloadDataUsage
            + ", foregroundUploadDataUsage="
            + this.foregroundUploadDataUsage
            + ", backgroundUploadDataUsage="
            + this.backgroundUploadDataUsage
            + ", excludedFromSdkDataUsageLimits="
            + this.excludedFromSdkDataUsageLimits
            + ')';
    }
}
