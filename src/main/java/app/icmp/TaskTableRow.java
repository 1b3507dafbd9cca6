/*
 * Immutable value type that holds one row of task data. It covers identity, trigger strings,
 * timing values and counters, state, boolean flags, data-usage limits, cross-task delay groups,
 * priority, last location and a Wi-Fi SSID regex. equals compares all 32 fields and hashCode folds
 * all 32 fields, both in declaration order with multiplier 31, so the two stay consistent.
 * toString prints every field in that same order. String fields are compared with the null-safe
 * Intrinsics.areEqual, so two nulls match and a null never matches text. scheduleType is
 * dereferenced in hashCode, so hashing requires it to be non-null.
 */
package app.icmp;

import schedule.ScheduleType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fields are public and final and no setters exist, so a changed task means building a new row
 * through the constructor.
 */
public final class TaskTableRow {
    /**
     * equals checks id first, so rows with different ids are rejected before any string comparison
     * runs.
     */
    public final long id;
    public final String name;
    public final String dataEndpoint;
    /**
     * Both trigger fields are plain strings, so equality and hashing compare their exact text
     * rather than any parsed form.
     */
    public final String executeTriggers;
    public final String interruptionTriggers;
    /**
     * The three timing longs sit next to each other in the constructor, so passing them in the
     * wrong order still compiles.
     */
    public final long initialDelay;
    public final long repeatPeriod;
    public final long spacingDelay;
    public final int repeatCount;
    public final String jobs;
    /**
     * equals compares this field with != (by reference), while hashCode calls its hashCode
     * directly.
     */
    public final ScheduleType scheduleType;
    public final long timeAdded;
    public final long startingExecuteTime;
    public final long lastSuccessfulExecuteTime;
    public final long scheduleTime;
    public final int currentExecuteCount;
    /**
     * Held as free text, so equality is case- and spelling-sensitive.
     */
    public final String state;
    /**
     * Each boolean flag adds 1 for true or 0 for false to the running hash before the multiply by
     * 31.
     */
    public final boolean rescheduleForTriggers;
    public final boolean manualExecution;
    public final boolean consentRequired;
    public final boolean isScheduledInPipeline;
    public final boolean isNetworkIntensive;
    /**
     * A string like the other text fields, so null and empty are distinct values in equals.
     */
    public final String rescheduleOnFailFromThisTaskOnwards;
    public final boolean useCrossTaskDelay;
    /**
     * The two limit longs are folded into the hash by the same long helper as the timing values.
     */
    public final long dataUsageLimitsKilobytes;
    public final long dataUsageLimitsDays;
    public final boolean excludedFromSdkDataUsageLimits;
    public final int dataUsageLimitsAppStatusMode;
    /**
     * Compared and hashed as one string, so group order inside it affects equality.
     */
    public final String crossTaskDelayGroups;
    public final int priority;
    public final String lastLocation;
    /**
     * The last field hashed and the only one added without a trailing multiply; null contributes
     * 0.
     */
    public final String wifiSsidRegex;

    /**
     * Takes all 32 values positionally in declaration order, with no checks or defaults, so null
     * strings and any numeric ranges pass straight through.
     */
    public TaskTableRow(long id, String name, String dataEndpoint, String executeTriggers, String interruptionTriggers, long initialDelay, long repeatPeriod, long spacingDelay, int repeatCount, String jobs, ScheduleType scheduleType, long timeAdded, long startingExecuteTime, long lastSuccessfulExecuteTime, long scheduleTime, int currentExecuteCount, String state, boolean rescheduleForTriggers, boolean manualExecution, boolean consentRequired, boolean isScheduledInPipeline, boolean isNetworkIntensive, String rescheduleOnFailFromThisTaskOnwards, boolean useCrossTaskDelay, long dataUsageLimitsKilobytes, long dataUsageLimitsDays, boolean excludedFromSdkDataUsageLimits, int dataUsageLimitsAppStatusMode, String crossTaskDelayGroups, int priority, String lastLocation, String wifiSsidRegex) {
        this.id = id;
        this.name = name;
        this.dataEndpoint = dataEndpoint;
        this.executeTriggers = executeTriggers;
        this.interruptionTriggers = interruptionTriggers;
        this.initialDelay = initialDelay;
        this.repeatPeriod = repeatPeriod;
        this.spacingDelay = spacingDelay;
        this.repeatCount = repeatCount;
        this.jobs = jobs;
        this.scheduleType = scheduleType;
        this.timeAdded = timeAdded;
        this.startingExecuteTime = startingExecuteTime;
        this.lastSuccessfulExecuteTime = lastSuccessfulExecuteTime;
        this.scheduleTime = scheduleTime;
        this.currentExecuteCount = currentExecuteCount;
        this.state = state;
        this.rescheduleForTriggers = rescheduleForTriggers;
        this.manualExecution = manualExecution;
        this.consentRequired = consentRequired;
        this.isScheduledInPipeline = isScheduledInPipeline;
        this.isNetworkIntensive = isNetworkIntensive;
        this.rescheduleOnFailFromThisTaskOnwards = rescheduleOnFailFromThisTaskOnwards;
        this.useCrossTaskDelay = useCrossTaskDelay;
        this.dataUsageLimitsKilobytes = dataUsageLimitsKilobytes;
        this.dataUsageLimitsDays = dataUsageLimitsDays;
        this.excludedFromSdkDataUsageLimits = excludedFromSdkDataUsageLimits;
        this.dataUsageLimitsAppStatusMode = dataUsageLimitsAppStatusMode;
        this.crossTaskDelayGroups = crossTaskDelayGroups;
        this.priority = priority;
        this.lastLocation = lastLocation;
        this.wifiSsidRegex = wifiSsidRegex;
    }

    /**
     * Short-circuits on the first differing field, following the same order as the declarations
     * and hashCode.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(obj instanceof TaskTableRow)) {
            return false;
        }
        TaskTableRow row = (TaskTableRow) obj;
        if (this.id != row.id) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and one null as unequal, and otherwise
        // calls equals on the first value.
        if (!Intrinsics.areEqual(this.name, row.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataEndpoint, row.dataEndpoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.executeTriggers, row.executeTriggers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interruptionTriggers, row.interruptionTriggers)) {
            return false;
        }
        if (this.initialDelay != row.initialDelay) {
            return false;
        }
        if (this.repeatPeriod != row.repeatPeriod) {
            return false;
        }
        if (this.spacingDelay != row.spacingDelay) {
            return false;
        }
        if (this.repeatCount != row.repeatCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobs, row.jobs)) {
            return false;
        }
        // Reference comparison, so two distinct but equal-valued scheduleType objects would make
        // rows unequal.
        if (this.scheduleType != row.scheduleType) {
            return false;
        }
        if (this.timeAdded != row.timeAdded) {
            return false;
        }
        if (this.startingExecuteTime != row.startingExecuteTime) {
            return false;
        }
        if (this.lastSuccessfulExecuteTime != row.lastSuccessfulExecuteTime) {
            return false;
        }
        if (this.scheduleTime != row.scheduleTime) {
            return false;
        }
        if (this.currentExecuteCount != row.currentExecuteCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, row.state)) {
            return false;
        }
        if (this.rescheduleForTriggers != row.rescheduleForTriggers) {
            return false;
        }
        if (this.manualExecution != row.manualExecution) {
            return false;
        }
        if (this.consentRequired != row.consentRequired) {
            return false;
        }
        if (this.isScheduledInPipeline != row.isScheduledInPipeline) {
            return false;
        }
        if (this.isNetworkIntensive != row.isNetworkIntensive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rescheduleOnFailFromThisTaskOnwards, row.rescheduleOnFailFromThisTaskOnwards)) {
            return false;
        }
        if (this.useCrossTaskDelay != row.useCrossTaskDelay) {
            return false;
        }
        if (this.dataUsageLimitsKilobytes != row.dataUsageLimitsKilobytes) {
            return false;
        }
        if (this.dataUsageLimitsDays != row.dataUsageLimitsDays) {
            return false;
        }
        if (this.excludedFromSdkDataUsageLimits != row.excludedFromSdkDataUsageLimits) {
            return false;
        }
        if (this.dataUsageLimitsAppStatusMode != row.dataUsageLimitsAppStatusMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crossTaskDelayGroups, row.crossTaskDelayGroups)) {
            return false;
        }
        if (this.priority != row.priority) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastLocation, row.lastLocation)) {
            return false;
        }
        // The result of the final field's comparison is returned directly, because every earlier
        // field has already matched.
        return Intrinsics.areEqual(this.wifiSsidRegex, row.wifiSsidRegex);
    }

    /**
     * Any field added to equals must be folded in here too, or equal rows could hash differently.
     */
    @Override
    public int hashCode() {
        // Seeds the hash with Long.hashCode(id), which XORs the high and low 32 bits; for example,
        // id 1 gives 1 * 31 = 31.
        int result = Long.hashCode(this.id) * 31;
        // The string, long and int helpers thread the running result through, each taking it
        // together with the multiplier 31.
        result = HashUtils.combineStringHash(this.name, result, 31);
        result = HashUtils.combineStringHash(this.dataEndpoint, result, 31);
        result = HashUtils.combineStringHash(this.executeTriggers, result, 31);
        result = HashUtils.combineStringHash(this.interruptionTriggers, result, 31);
        result = HashUtils2.combineLongHash(this.initialDelay, result, 31);
        result = HashUtils2.combineLongHash(this.repeatPeriod, result, 31);
        result = HashUtils2.combineLongHash(this.spacingDelay, result, 31);
        result = IntHashCombiner.combineIntHash(this.repeatCount, result, 31);
        result = HashUtils.combineStringHash(this.jobs, result, 31);
        // Folded inline: a type hash of 5 with a running value of 31 gives (5 + 31) * 31 = 1116. A
        // null scheduleType throws NullPointerException here.
        result = (this.scheduleType.hashCode() + result) * 31;
        result = HashUtils2.combineLongHash(this.timeAdded, result, 31);
        result = HashUtils2.combineLongHash(this.startingExecuteTime, result, 31);
        result = HashUtils2.combineLongHash(this.lastSuccessfulExecuteTime, result, 31);
        result = HashUtils2.combineLongHash(this.scheduleTime, result, 31);
        result = IntHashCombiner.combineIntHash(this.currentExecuteCount, result, 31);
        result = HashUtils.combineStringHash(this.state, result, 31);
        // For example, a running value of 10 gives (10 + 1) * 31 = 341 when the flag is true and
        // 310 when it is false.
        result = (result + (this.rescheduleForTriggers ? 1 : 0)) * 31;
        result = (result + (this.manualExecution ? 1 : 0)) * 31;
        result = (result + (this.consentRequired ? 1 : 0)) * 31;
        result = (result + (this.isScheduledInPipeline ? 1 : 0)) * 31;
        result = (result + (this.isNetworkIntensive ? 1 : 0)) * 31;
        result = HashUtils.combineStringHash(this.rescheduleOnFailFromThisTaskOnwards, result, 31);
        result = (result + (this.useCrossTaskDelay ? 1 : 0)) * 31;
        result = HashUtils2.combineLongHash(this.dataUsageLimitsKilobytes, result, 31);
        result = HashUtils2.combineLongHash(this.dataUsageLimitsDays, result, 31);
        result = (result + (this.excludedFromSdkDataUsageLimits ? 1 : 0)) * 31;
        result = IntHashCombiner.combineIntHash(this.dataUsageLimitsAppStatusMode, result, 31);
        result = HashUtils.combineStringHash(this.crossTaskDelayGroups, result, 31);
        result = IntHashCombiner.combineIntHash(this.priority, result, 31);
        result = HashUtils.combineStringHash(this.lastLocation, result, 31);
        String ssidRegex = this.wifiSsidRegex;
        // int arithmetic wraps silently on overflow throughout this method, which a hash
        // tolerates.
        return result + (ssidRegex == null ? 0 : ssidRegex.hashCode());
    }

    /**
     * Produces "TaskTableRow(id=…, name=…, …)"; StringBuilder.append prints null fields as the
     * text "null".
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TaskTableRow(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", dataEndpoint=");
        sb.append(this.dataEndpoint);
        sb.append(", executeTriggers=");
        sb.append(this.executeTriggers);
        sb.append(", interruptionTriggers=");
        sb.append(this.interruptionTriggers);
        sb.append(", initialDelay=");
        sb.append(this.initialDelay);
        sb.append(", repeatPeriod=");
        sb.append(this.repeatPeriod);
        sb.append(", spacingDelay=");
        sb.append(this.spacingDelay);
        sb.append(", repeatCount=");
        sb.append(this.repeatCount);
        sb.append(", jobs=");
        sb.append(this.jobs);
        sb.append(", scheduleType=");
        sb.append(this.scheduleType);
        sb.append(", timeAdded=");
        sb.append(this.timeAdded);
        sb.append(", startingExecuteTime=");
        sb.append(this.startingExecuteTime);
        sb.append(", lastSuccessfulExecuteTime=");
        sb.append(this.lastSuccessfulExecuteTime);
        sb.append(", scheduleTime=");
        sb.append(this.scheduleTime);
        sb.append(", currentExecuteCount=");
        sb.append(this.currentExecuteCount);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", rescheduleForTriggers=");
        sb.append(this.rescheduleForTriggers);
        sb.append(", manualExecution=");
        sb.append(this.manualExecution);
        sb.append(", consentRequired=");
        sb.append(this.consentRequired);
        sb.append(", isScheduledInPipeline=");
        sb.append(this.isScheduledInPipeline);
        sb.append(", isNetworkIntensive=");
        sb.append(this.isNetworkIntensive);
        sb.append(", rescheduleOnFailFromThisTaskOnwards=");
        sb.append(this.rescheduleOnFailFromThisTaskOnwards);
        sb.append(", useCrossTaskDelay=");
        sb.append(this.useCrossTaskDelay);
        sb.append(", dataUsageLimitsKilobytes=");
        sb.append(this.dataUsageLimitsKilobytes);
        sb.append(", dataUsageLimitsDays=");
        sb.append(this.dataUsageLimitsDays);
        sb.append(", excludedFromSdkDataUsageLimits=");
        sb.append(this.excludedFromSdkDataUsageLimits);
        sb.append(", dataUsageLimitsAppStatusMode=");
        sb.append(this.dataUsageLimitsAppStatusMode);
        sb.append(", crossTaskDelayGroups=");
        sb.append(this.crossTaskDelayGroups);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", lastLocation=");
        sb.append(this.lastLocation);
        sb.append(", wifiSsidRegex=");
        sb.append(this.wifiSsidRegex);
        // Closes the parenthesis opened by the "TaskTableRow(" prefix.
        sb.append(')');
        return sb.toString();
    }
}
