package app.pair;

import kotlin.jvm.internal.Intrinsics;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    /**
     * Two pairs are equal when both fields match in order; Objects.areEqual decides each field.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        if (!Intrinsics.areEqual(this.first, stringPair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, stringPair.second);
    }

    public final int hashCode() {
        // Combines both fields as 31 * first + second, so pairs with swapped values usually hash
        // differently; a null part counts as 0, as equals accepts nulls.
        return (this.second != null ? this.second.hashCode() : 0) + ((this.first != null ? this.first.hashCode() : 0) * 31);
    }

    public final String toString() {
        return super.toString();
    }
}
