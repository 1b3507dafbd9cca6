/*
 * Holds one immutable page row for the scan state machinery. The ScanStateBase getters map onto
 * its fields: getId gives rowId, getCreatedAt gives sizeBytes, getExpiresAt gives lengthMs,
 * getOrigin gives source and getPolicy gives metadata. getKind and getConfig both return the
 * single shared EMPTY instance. equals and hashCode cover all nine fields, so two records built
 * from equal values compare equal and hash alike.
 */
package app.model2;

import app.continues.LongMixer;
import app.state.IntState;
import app.time.DateFormats;
import base.task.AbstractTask;
import delegate.DelegateType;
import kotlin.jvm.internal.Intrinsics;
import sampling.DownloadKind;
import scan.state.ScanStateBase;
import hashing.HashUtils;

public final class PageRecord extends ScanStateBase {
    /**
     * One shared instance for every record, so getKind and getConfig return the identical object.
     */
    public final static EmptyValue EMPTY = new EmptyValue();

    public final long rowId;
    public final String label;
    public final String source;
    public final long sizeBytes;
    public final long lengthMs;
    public final String note;
    public final boolean enabled;
    public final DelegateType metadata;
    public final IntState options;

    @Override
    public DownloadKind getKind() {
        return EMPTY;
    }

    @Override
    public AbstractTask getConfig() {
        return EMPTY;
    }

    @Override
    public DelegateType getPolicy() {
        return metadata;
    }

    @Override
    public String getOrigin() {
        return source;
    }


    /**
     * The short form fixes rowId at 0 and enabled at false, and derives note by passing sizeBytes
     * to DateFormats.formatDate.
     */
    public PageRecord(String label,
                      String source,
                      long sizeBytes,
                      long lengthMs,
                      DelegateType metadata,
                      IntState options) {
        this(0, label, source, sizeBytes, lengthMs,
                DateFormats.formatDate(sizeBytes), false, metadata, options);
    }

    public PageRecord(
            long rowId,
            String label,
            String source,
            long sizeBytes,
            long lengthMs,
            String note,
            boolean enabled,
            DelegateType metadata,
            IntState options) {
        super(0);

        this.rowId = rowId;
        this.label = label;
        this.source = source;
        this.sizeBytes = sizeBytes;
        this.lengthMs = lengthMs;
        this.note = note;
        this.enabled = enabled;
        this.metadata = metadata;
        this.options = options;
    }

    @Override
    public long getId() {
        return rowId;
    }

    @Override
    public long getCreatedAt() {
        return sizeBytes;
    }

    @Override
    public long getExpiresAt() {
        return lengthMs;
    }


    /**
     * References go through Intrinsics.areEqual, which treats two nulls as equal, and primitives
     * are compared directly.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageRecord)) return false;
        PageRecord that = (PageRecord) other;
        if (rowId != that.rowId) return false;
        if (!Intrinsics.areEqual(label, that.label)) return false;
        if (!Intrinsics.areEqual(source, that.source)) return false;
        if (sizeBytes != that.sizeBytes) return false;
        if (lengthMs != that.lengthMs) return false;
        if (!Intrinsics.areEqual(note, that.note)) return false;
        if (enabled != that.enabled) return false;
        if (!Intrinsics.areEqual(metadata, that.metadata)) return false;
        if (!Intrinsics.areEqual(options, that.options)) return false;
        return true;
    }

    public final int hashCode() {
        // Each field is folded in with multiplier 31, so rowId 5 starts the result at 5 * 31 =
        // 155.
        int result = Long.hashCode(rowId) * 31;
        result = HashUtils.combine(label, result, 31);
        result = HashUtils.combine(source, result, 31);
        result = LongMixer.combine(sizeBytes, result, 31);
        result = LongMixer.combine(lengthMs, result, 31);
        result = HashUtils.combine(note, result, 31);
        result = (result + (enabled ? 1 : 0)) * 31;
        // metadata and options are dereferenced directly here, so a null in either makes hashCode
        // throw NullPointerException even though equals accepts them.
        result = (metadata.hashCode() + result) * 31;
        return options.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Defers to the ScanStateBase form instead of listing this record's fields.
        return super.toString();
    }
}
