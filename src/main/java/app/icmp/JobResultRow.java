/*
 * Immutable row of job result data: row id, task id, task name, type, time in milliseconds and a
 * data string. Equality is by value over all six fields.
 */
package app.icmp;

import app.continues.LongMixer;
import hashing.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class JobResultRow {

    public final long rowId;

    public final long taskId;

    public final String taskName;

    public final String type;

    public final long timeInMillis;

    public final String data;

    public JobResultRow(long id, long taskId, String taskName, String type, long timeInMillis, String data) {
        this.rowId = id;
        this.taskId = taskId;
        this.taskName = taskName;
        this.type = type;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    /**
     * The text starts with "JobResultTableRow(" rather than the class name.
     */
    public String toString() {
        return "JobResultTableRow(id=" + this.rowId + ", taskId=" + this.taskId + ", taskName=" + this.taskName + ", type=" + this.type + ", timeInMillis=" + this.timeInMillis + ", data=" + this.data + ')';
    }

    /**
     * Starts from the row id hash times 31 and folds in each field in declaration order. Longs go
     * through LongMixer.combine and strings through HashUtils.combine, and data's hash is added
     * last. data must be non-null, or this throws NullPointerException.
     */
    public int hashCode() {
        int hash = Long.hashCode(this.rowId) * 31;
        hash = LongMixer.combine(this.taskId, hash, 31);
        hash = HashUtils.combine(this.taskName, hash, 31);
        hash = HashUtils.combine(this.type, hash, 31);
        hash = LongMixer.combine(this.timeInMillis, hash, 31);
        return this.data.hashCode() + hash;
    }

    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            // The labelled block is left by break only when every field matches, which falls
            // through to true; the same reference also returns true. Any mismatch, or an object
            // that is not a JobResultRow, returns false.
            matched: {
                if (other instanceof JobResultRow) {
                    JobResultRow row = (JobResultRow) other;
                    if (this.rowId == row.rowId && this.taskId == row.taskId && Intrinsics.areEqual(this.taskName, row.taskName) && Intrinsics.areEqual(this.type, row.type) && this.timeInMillis == row.timeInMillis && Intrinsics.areEqual(this.data, row.data)) {
                        break matched;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }
}
