/*
 * Value object keyed by version, tag and code, where equality compares all three fields and
 * hashing folds them in that order.
 */
package app.cache;

import hashing.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VersionedTag {
    public final int code;
    /**
     * Marked transient, so Java serialization skips it, yet it still takes part in equals and
     * hashCode.
     */
    public final transient String tag;
    public final int version;

    public VersionedTag(int i, int i2, String str) {
        this.version = i;
        this.tag = str;
        this.code = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionedTag)) {
            return false;
        }
        VersionedTag versionedTag = (VersionedTag) obj;
        if (this.version != versionedTag.version) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, versionedTag.tag)) {
            return false;
        }
        return this.code == versionedTag.code;
    }

    @Override
    public final int hashCode() {
        int i = this.version * 31;
        // HashUtils.combine folds the tag into version times 31, then code is added without a
        // further multiply, so equal objects hash equal.
        int iCombine = HashUtils.combine(this.tag, i, 31);
        return this.code + iCombine;
    }

    @Override
    public final String toString() {
        // Falls back to Object's text, which is the class name plus this hash in hex rather than
        // the field values.
        return super.toString();
    }
}
