/*
 * Immutable download record whose time value doubles as its id. Every instance reports the same
 * shared EmptyKind. equals and hashCode both cover all fifteen fields in declaration order, so two
 * items are equal only when every field matches, and equal items hash alike.
 */
package app.download.model;

import app.continues.IntMixer;
import app.continues.LongMixer;

import hashing.HashUtils;

import cache.CacheRecord;

import kotlin.jvm.internal.Intrinsics;

import sampling.DownloadKind;

public final class DownloadItem extends CacheRecord {
    /**
     * One instance shared by every item, since getKind carries no per-item data.
     */
    public static final EmptyKind EMPTY = new EmptyKind();
    public final String artist;
    public final boolean audioOnly;
    public final String checksum;
    public final String duration;
    public final String fileName;
    public final String format;
    public final boolean hasSubtitles;
    public final String mimeType;
    public final String path;
    public final int quality;
    public final long sizeBytes;
    public final String thumbnailUrl;
    /**
     * Returned by getId, so two items with the same time share an id even when other fields
     * differ.
     */
    public final long time;
    public final String title;
    public final String url;

    public DownloadItem(long j, String str, String str2, String str3, String str4, String str5, String str6, String str7, int i, String str8, boolean z, boolean z2, long j2, String str9, String str10) {
        // Passes a fixed 0 to CacheRecord whatever arguments are given.
        super(0);
        this.time = j;
        this.title = str;
        this.artist = str2;
        this.fileName = str3;
        this.url = str4;
        this.mimeType = str5;
        this.thumbnailUrl = str6;
        this.duration = str7;
        this.quality = i;
        this.format = str8;
        this.audioOnly = z;
        this.hasSubtitles = z2;
        this.sizeBytes = j2;
        this.path = str9;
        this.checksum = str10;
    }

    @Override
    public final long getId() {
        return this.time;
    }

    @Override
    public final DownloadKind getKind() {
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadItem)) {
            return false;
        }
        DownloadItem downloadItem = (DownloadItem) obj;
        // Checks run cheapest-first through the fields in declaration order and stop at the first
        // mismatch; Intrinsics.areEqual treats two nulls as equal.
        if (this.time != downloadItem.time) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, downloadItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, downloadItem.artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, downloadItem.fileName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, downloadItem.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, downloadItem.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnailUrl, downloadItem.thumbnailUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, downloadItem.duration)) {
            return false;
        }
        if (this.quality != downloadItem.quality) {
            return false;
        }
        if (!Intrinsics.areEqual(this.format, downloadItem.format)) {
            return false;
        }
        if (this.audioOnly != downloadItem.audioOnly) {
            return false;
        }
        if (this.hasSubtitles != downloadItem.hasSubtitles) {
            return false;
        }
        if (this.sizeBytes != downloadItem.sizeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, downloadItem.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checksum, downloadItem.checksum)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order changes the result.
        int i = Long.hashCode(this.time) * 31;
        int iCombine = HashUtils.combine(this.title, i, 31);
        int iCombine2 = HashUtils.combine(this.artist, iCombine, 31);
        int iCombine3 = HashUtils.combine(this.fileName, iCombine2, 31);
        int iCombine4 = HashUtils.combine(this.url, iCombine3, 31);
        int iCombine5 = HashUtils.combine(this.mimeType, iCombine4, 31);
        int iCombine6 = HashUtils.combine(this.thumbnailUrl, iCombine5, 31);
        int iCombine7 = HashUtils.combine(this.duration, iCombine6, 31);
        int iCombine8 = IntMixer.combine(this.quality, iCombine7, 31);
        int iCombine9 = HashUtils.combine(this.format, iCombine8, 31);
        // A boolean adds 1 or 0 before the multiply; with audioOnly true and hasSubtitles false,
        // i2 is (iCombine9 + 1) * 31 and i3 is i2 * 31.
        int i2 = (iCombine9 + (this.audioOnly ? 1 : 0)) * 31;
        int i3 = (i2 + (this.hasSubtitles ? 1 : 0)) * 31;
        int iCombine10 = LongMixer.combine(this.sizeBytes, i3, 31);
        int iCombine11 = HashUtils.combine(this.path, iCombine10, 31);
        // A null checksum contributes zero, in line with equals, which accepts null.
        return (this.checksum == null ? 0 : this.checksum.hashCode()) + iCombine11;
    }

    @Override
    public final String toString() {
        // Uses CacheRecord's text rather than listing this item's fields.
        return super.toString();
    }
}
