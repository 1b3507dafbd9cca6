/*
 * Immutable cache record of a timed entry: two times, a size, a rank, a count, a title and a url.
 * Its id is startTime and its kind is the single static UnknownItem. equals and hashCode cover all
 * seven fields in the same order.
 */
package app.prefs;

import app.continues.IntMixer;
import app.continues.LongMixer;
import cache.CacheRecord;
import hashing.HashUtils;
import sampling.DownloadKind;

public final class HistoryEntry extends CacheRecord {
    public static final UnknownItem EMPTY = new UnknownItem();
    public final long startTime;
    public final long endTime;
    public final long size;
    public final int rank;
    public final int count;
    public final String title;
    public final String url;

    public HistoryEntry(long startTime, long endTime, long size, int rank, int count, String title, String url) {
        super(0);
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
        this.rank = rank;
        this.count = count;
        this.title = title;
        this.url = url;
    }

    /**
     * Two entries with the same startTime report the same id even when their other fields differ
     * and equals returns false for them.
     */
    @Override
    public final long getId() {
        return this.startTime;
    }

    @Override
    public final DownloadKind getKind() {
        return EMPTY;
    }

    /**
     * The five primitives are compared first with !=, then title and url through
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HistoryEntry) {
            HistoryEntry record = (HistoryEntry) obj;
            if (this.startTime != record.startTime) {
                return false;
            }
            if (this.endTime != record.endTime) {
                return false;
            }
            if (this.size != record.size) {
                return false;
            }
            if (this.rank != record.rank) {
                return false;
            }
            if (this.count != record.count) {
                return false;
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, record.title)) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.url, record.url);
        }
        return false;
    }

    /**
     * Starts from Long.hashCode(startTime) times 31 and folds in the remaining fields with
     * multiplier 31. url's own hashCode is added last without a multiply, so a null url throws
     * NullPointerException here.
     */
    @Override
    public final int hashCode() {
        int aLong = Long.hashCode(this.startTime);
        int hashCode = aLong * 31;
        int intValue = LongMixer.combine(this.endTime, hashCode, 31);
        int intValue2 = LongMixer.combine(this.size, intValue, 31);
        int intValue3 = IntMixer.combine(this.rank, intValue2, 31);
        int intValue4 = IntMixer.combine(this.count, intValue3, 31);
        int hashCode2 = HashUtils.combine(this.title, intValue4, 31);
        return hashCode2 + this.url.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return super.toString();
    }
}
