/*
 * Immutable request key whose equality and hash cover all six fields, while getKey exposes only
 * the text. equals checks the fields in declaration order and hashCode folds them in the same
 * order with multiplier 31, so equal keys always hash alike.
 */
package app.coroutine;

import app.continues.IntMixer;
import app.continues.LongMixer;

import kotlin.jvm.internal.Intrinsics;

import hashing.HashUtils;

import keys.BaseKey;

public final class RequestKey extends BaseKey {
    /**
     * Marked transient, so Java serialization skips it, yet it still takes part in equals,
     * hashCode and getKey.
     */
    public final transient String text;
    public final long offsetMillis;
    public final String langCode;
    public final int width;
    public final int height;
    public final Integer flags;

    public RequestKey(String text, long offsetMillis, String langCode, int width, int height, Integer flags) {

        super(0);
        this.text = text;
        this.offsetMillis = offsetMillis;
        this.langCode = langCode;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    /**
     * Two keys with the same text can still be unequal, because equality also compares the other
     * five fields.
     */
    @Override
    public final String getKey() {
        return text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestKey)) return false;
        RequestKey that = (RequestKey) other;

        // Intrinsics.areEqual treats two nulls as equal, so the nullable text, langCode and flags
        // fields compare without throwing.
        if (!Intrinsics.areEqual(this.text, that.text)) return false;
        if (this.offsetMillis != that.offsetMillis) return false;
        if (!Intrinsics.areEqual(this.langCode, that.langCode)) return false;
        if (Integer.valueOf(this.width).intValue() != Integer.valueOf(that.width).intValue()) return false;
        if (this.height != that.height) return false;
        if (!Intrinsics.areEqual(this.flags, that.flags)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.text.hashCode() * 31;
        hash = LongMixer.combine(this.offsetMillis, hash, 31);
        hash = HashUtils.combine(this.langCode, hash, 31);
        hash = (Integer.valueOf(this.width).hashCode() + hash) * 31;
        hash = IntMixer.combine(this.height, hash, 31);
        // A null flags value adds 0, so it hashes consistently with equals, which treats two null
        // flags as equal.
        Integer flags = this.flags;
        return hash + (flags == null ? 0 : flags.hashCode());
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
