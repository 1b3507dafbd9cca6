/*
 * Pairs a row id with a trigger name as an immutable value. Equality and hashing use both fields,
 * and toString labels them id and name.
 */
package app.icmp;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerTableRow {
    public final long rowId;
    public final String triggerName;

    public TriggerTableRow(long rowId, String triggerName) {
        this.rowId = rowId;
        this.triggerName = triggerName;
    }

    @Override
    public int hashCode() {
        // The row id hash times 31, plus the name hash. triggerName must be non-null here, while
        // equals tolerates null through areEqual.
        return (Long.hashCode(this.rowId) * 31) + this.triggerName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerTableRow)) {
            return false;
        }
        TriggerTableRow triggerTableRow = (TriggerTableRow) obj;
        if (this.rowId != triggerTableRow.rowId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.triggerName, triggerTableRow.triggerName)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fields under the shorter labels id and name.
        return new StringBuilder("TriggerTableRow(id=").append(this.rowId).append(", name=").append(this.triggerName).append(')').toString();
    }
}
