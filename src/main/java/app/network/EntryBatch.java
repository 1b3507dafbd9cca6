/*
 * Pairs a list of entries with a LockedCache cursor as one value, with equals and hashCode based
 * on both fields.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;
import storage.LockedCache;
import support.KeyBase;

import java.util.ArrayList;
import java.util.List;

public final class EntryBatch extends KeyBase {

    public final List entries;
    /**
     * Being transient, the cursor is skipped by Java serialization but still counts in equals and
     * hashCode.
     */
    public final transient LockedCache cursor;

    public EntryBatch(ArrayList entries, LockedCache cursor) {
        super(0);
        this.entries = entries;
        this.cursor = cursor;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntryBatch)) {
            return false;
        }
        EntryBatch that = (EntryBatch) other;
        if (!Intrinsics.areEqual(entries, that.entries)) {
            return false;
        }
        if (!Intrinsics.areEqual(cursor, that.cursor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = entries.hashCode() * 31;
        // Both fields are dereferenced directly, so a null entries list or cursor makes hashCode
        // throw NullPointerException.
        return cursor.hashCode() + result;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
