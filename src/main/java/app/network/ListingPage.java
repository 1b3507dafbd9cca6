/*
 * Immutable value for one listing page: priority, items, count, timeout, title, tags, an optional
 * limit and a label. equals compares all eight fields in declaration order, using
 * Intrinsics.areEqual for references so nulls compare safely. hashCode folds the same fields with
 * multiplier 31, so pages that are equal get the same hash.
 */
package app.network;

import app.continues.IntMixer;
import app.continues.LongMixer;
import kotlin.jvm.internal.Intrinsics;
import support.HashUtils;
import support.KeyBase;

import java.util.List;

public final class ListingPage extends KeyBase {
    public final int priority;
    public final List items;
    public final int count;
    public final long timeoutMs;
    public final String title;
    public final List tags;
    /**
     * Boxed so that a missing limit can be null, which both equals and hashCode handle.
     */
    public final Integer limit;
    public final String label;

    public ListingPage(
            int priority,
            List items,
            int count,
            long timeoutMs,
            String title,
            List tags,
            Integer limit,
            String label) {
        super(0);
        this.priority = priority;
        this.items = items;
        this.count = count;
        this.timeoutMs = timeoutMs;
        this.title = title;
        this.tags = tags;
        this.limit = limit;
        this.label = label;
    }

    /**
     * Cheap primitive checks are interleaved with reference checks in field order, and the first
     * mismatch returns false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListingPage)) {
            return false;
        }
        ListingPage that = (ListingPage) other;
        if (priority != that.priority) {
            return false;
        }
        if (!Intrinsics.areEqual(items, that.items)) {
            return false;
        }
        if (count != that.count) {
            return false;
        }
        if (timeoutMs != that.timeoutMs) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(tags, that.tags)) {
            return false;
        }
        if (!Intrinsics.areEqual(limit, that.limit)) {
            return false;
        }
        if (!Intrinsics.areEqual(label, that.label)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: priority 2 with an empty items list (List hash 1) gives 2 * 31 = 62, then (1 +
        // 62) * 31 = 1953.
        int result = priority * 31;
        result = (items.hashCode() + result) * 31;
        result = IntMixer.combine(count, result, 31);
        result = LongMixer.combine(timeoutMs, result, 31);
        result = HashUtils.combine(title, result, 31);
        result = (tags.hashCode() + result) * 31;
        // A null limit contributes 0 instead of throwing.
        result = (result + (limit == null ? 0 : limit.hashCode())) * 31;
        // Unlike limit, label, items and tags are dereferenced without a null check, so hashCode
        // requires them non-null.
        return label.hashCode() + result;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
