/*
 * Immutable value record of eighteen track and file attributes, with field-by-field equality and a
 * matching hash. equals and hashCode read the same eighteen fields, so records that compare equal
 * produce equal hashes; a new field has to be added to both methods to keep that true. toString
 * formats none of these fields itself and defers to AbstractBase.
 */
package app.prefs;

import app.continues.IntMixer;
import app.continues.LongMixer;
import zendenia.mitetra.home.core.AbstractBase;
import hashing.HashUtils;

public final class ConfigRecord extends AbstractBase {
    public final String name;
    public final String artist;
    public final String album;
    public final int trackNumber;
    public final String genre;
    public final int year;
    public final long duration;
    public final long fileSize;
    public final String path;
    public final boolean isFavorite;
    public final boolean isHidden;
    public final String codec;
    public final String bitrate;
    public final String language;
    public final String comment;
    public final String checksum;
    public final String source;
    public final String extra;

    public ConfigRecord(String name, String artist, String album, int trackNumber, String genre, int year, long duration, long fileSize, String path, boolean isFavorite, boolean isHidden, String codec, String bitrate, String language, String comment, String checksum, String source, String extra) {
        // Every record passes the constant zero to AbstractBase, so none of its own fields are
        // involved in that call.
        super(0);
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.trackNumber = trackNumber;
        this.genre = genre;
        this.year = year;
        this.duration = duration;
        this.fileSize = fileSize;
        this.path = path;
        this.isFavorite = isFavorite;
        this.isHidden = isHidden;
        this.codec = codec;
        this.bitrate = bitrate;
        this.language = language;
        this.comment = comment;
        this.checksum = checksum;
        this.source = source;
        this.extra = extra;
        kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. Reference
     * fields go through Intrinsics.areEqual, which treats two nulls as equal, and primitives use
     * !=. Example: two records that differ only in year pass the name, artist, album, trackNumber
     * and genre checks and stop at the year test.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConfigRecord) {
            ConfigRecord record = (ConfigRecord) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, record.name)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.artist, record.artist)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.album, record.album)) {
                return false;
            }
            if (this.trackNumber != record.trackNumber) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.genre, record.genre)) {
                return false;
            }
            if (this.year != record.year) {
                return false;
            }
            if (this.duration != record.duration) {
                return false;
            }
            if (this.fileSize != record.fileSize) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.path, record.path)) {
                return false;
            }
            if (this.isFavorite != record.isFavorite) {
                return false;
            }
            if (this.isHidden != record.isHidden) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.codec, record.codec)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bitrate, record.bitrate)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.language, record.language)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.comment, record.comment)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.checksum, record.checksum)) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.source, record.source)) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.extra, record.extra);
        }
        return false;
    }

    /**
     * Folds the fields into the hash in the same order that equals checks them, with 31 as the
     * multiplier at each step. name and extra are hashed with their own hashCode, so this method
     * needs both to be non-null and throws NullPointerException otherwise, even though equals
     * accepts nulls in them.
     */
    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode();
        int hashCode2 = hashCode * 31;
        int hashCode3 = HashUtils.combine(this.artist, hashCode2, 31);
        int hashCode4 = HashUtils.combine(this.album, hashCode3, 31);
        int intValue = IntMixer.combine(this.trackNumber, hashCode4, 31);
        int hashCode5 = HashUtils.combine(this.genre, intValue, 31);
        int intValue2 = IntMixer.combine(this.year, hashCode5, 31);
        int intValue3 = LongMixer.combine(this.duration, intValue2, 31);
        int intValue4 = LongMixer.combine(this.fileSize, intValue3, 31);
        int hashCode6 = HashUtils.combine(this.path, intValue4, 31);
        boolean favorite = this.isFavorite;
        int i = 1;
        if (favorite) {
            favorite = true;
        }
        // Each flag adds 1 when true and 0 when false, and the running value is then multiplied by
        // 31. Example: with hashCode6 = 10, a record that is both favorite and hidden gives i2 =
        // (10 + 1) * 31 = 341, then (341 + 1) * 31 = 10602 as the seed for codec.
        int i2 = (hashCode6 + (favorite ? 1 : 0)) * 31;
        if (!this.isHidden) {
            i = 0;
        }
        // Folds in codec, bitrate, language, comment, checksum and source from the innermost call
        // outward, then adds extra's hash with no final multiply.
        return this.extra.hashCode() + HashUtils.combine(this.source, HashUtils.combine(this.checksum, HashUtils.combine(this.comment, HashUtils.combine(this.language, HashUtils.combine(this.bitrate, HashUtils.combine(this.codec, (i2 + i) * 31, 31), 31), 31), 31), 31), 31);
    }

    /**
     * Delegates to AbstractBase's toString; no field of this record is formatted here.
     */
    @Override
    public final java.lang.String toString() {
        return super.toString();
    }
}
