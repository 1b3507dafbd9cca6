/*
 * A value key of seven fields whose equality and hashing cover all of them. Two keys match only
 * when encoding, timestamp, language, region, count, tag and size all agree. getEncoding exposes
 * the encoding to BaseKey callers, and toString is left to BaseKey.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import app.continues.LongMixer;

import key.BaseKey;

public final class PhoneKey extends BaseKey {

    /**
     * transient keeps encoding out of Java serialization, while equals, hashCode and getEncoding
     * all read it.
     */
    public final transient String encoding;

    public final String language;
    public final int count;

    public final String region;

    public final String tag;

    public final Integer size;
    public final long timestamp;

    public PhoneKey(String encoding, long timestamp, String language, String region, int count, String tag, Integer size) {
        super(0);
        this.encoding = encoding;
        this.timestamp = timestamp;
        this.language = language;
        this.region = region;
        this.count = count;
        this.tag = tag;
        this.size = size;
    }

    @Override // key.BaseKey
    public final String getEncoding() {
        return this.encoding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneKey)) {
            return false;
        }
        PhoneKey phoneKey = (PhoneKey) obj;
        // Intrinsics.areEqual is a null-safe equals, so two null language, region, tag or size
        // values count as equal; timestamp and count compare by value.
        return Intrinsics.areEqual(this.encoding, phoneKey.encoding) && this.timestamp == phoneKey.timestamp && Intrinsics.areEqual(this.language, phoneKey.language) && Intrinsics.areEqual(this.region, phoneKey.region) && this.count == phoneKey.count && Intrinsics.areEqual(this.tag, phoneKey.tag) && Intrinsics.areEqual(this.size, phoneKey.size);
    }

    @Override
    public final int hashCode() {
        // Fields are folded with the multiply-by-31 pattern. encoding's hash starts the chain,
        // LongMixer.combine folds in timestamp, and each null field adds 0.
        int encodingHash = this.encoding.hashCode() * 31;
        int combined = LongMixer.combine(this.timestamp, encodingHash, 31);
        String language = this.language;
        int languageHash = (combined + (language == null ? 0 : language.hashCode())) * 31;
        String region = this.region;
        int regionHash = (languageHash + (region == null ? 0 : region.hashCode())) * 31;
        int countHash = (Integer.valueOf(this.count).hashCode() + regionHash) * 31;
        String tag = this.tag;
        int tagHash = (countHash + (tag == null ? 0 : tag.hashCode())) * 31;
        Integer size = this.size;
        return tagHash + (size != null ? size.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
