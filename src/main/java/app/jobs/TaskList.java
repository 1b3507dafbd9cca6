package app.jobs;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskList {
    public final List items;

    public TaskList(List items) {
        this.items = items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskList)) {
            return false;
        }
        TaskList that = (TaskList) obj;
        // Null-tolerant comparison, so two lists that are both null count as equal.
        if (!Intrinsics.areEqual(this.items, that.items)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Throws NullPointerException when items is null, even though equals accepts null.
        return this.items.hashCode();
    }

    public String toString() {
        return super.toString();
    }
}
