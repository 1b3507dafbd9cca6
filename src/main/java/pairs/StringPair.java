/*
 * Immutable pair of two nullable strings with value equality. equals compares both parts with
 * Intrinsics.areEqual, which treats two nulls as equal. hashCode combines the parts as first * 31
 * + second.
 */
package pairs;

import kotlin.jvm.internal.Intrinsics;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references skip the part checks and reach the final true.
        if (this != other) {
            if (!(other instanceof StringPair)) {
                return false;
            }

            StringPair pair = (StringPair)other;
            if (!Intrinsics.areEqual(this.first, pair.first)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.second, pair.second)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // A null part hashes as 0, matching equals, which accepts nulls.
        int result = this.first != null ? this.first.hashCode() : 0;
        // For example, "a" and null give 97 * 31 + 0 = 3007.
        result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Object's text is the class name plus the hex of the hashCode above, so the two strings
        // themselves do not appear.
        return super.toString();
    }
}
