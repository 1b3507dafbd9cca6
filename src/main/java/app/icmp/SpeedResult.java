/*
 * JobResult subtype whose members all return fixed values: every id, task id and time getter gives
 * 0, and every string getter gives null. As a result, distinct instances cannot be told apart.
 */
package app.icmp;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedResult extends JobResult {

    @Override
    public final String getTaskName() {
        return null;
    }

    @Override
    public final void writeJson(JSONObject object) {
        // throw null throws a NullPointerException, so every call to writeJson throws.
        throw null;
    }

    @Override
    public final long getId() {
        return 0L;
    }

    @Override
    public final String getType() {
        return null;
    }

    @Override
    public final long getTaskId() {
        return 0L;
    }

    /**
     * Each areEqual call compares null with null, so any two SpeedResult instances are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeedResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getDataEndpoint() {
        return null;
    }

    @Override
    public final long getTimeOfResult() {
        return 0L;
    }

    /**
     * The two Long.hashCode results are discarded, and throw null raises a NullPointerException,
     * so hashing a SpeedResult throws.
     */
    @Override
    public int hashCode() {
        Long.hashCode(0L);
        Long.hashCode(0L);
        throw null;
    }

    /**
     * Prints the fixed values, for example id=0, taskId=0, taskName=null and speed=0. The jobType
     * and dataEndpoint labels are passed to ToStringParts.appendPairs with null values.
     */
    @Override
    public String toString() {
        return ToStringParts.appendPairs(new StringBuilder().append("SpeedResult(id=").append(0L).append(", taskId=").append(0L)
                .append(", taskName=").append((String) null), ", jobType=", null, ", dataEndpoint=", null)
                .append(", timeOfResult=").append(0L).append(", type=").append((Object) null).append(", speed=")
                .append(0L).append(", networkOperator=").append((String) null).append(')').toString();
    }
}
