/*
 * Holds an immutable record of a sized, timed item and exposes it through the ScanStateBase
 * accessors. Title is reported as origin, timestamp as creation time, duration as expiry and value
 * as policy. Kind and config both return the single shared EVENT instance, so every record reports
 * the same object. equals and hashCode cover all thirteen fields in the same order, which keeps
 * equal records hashing alike.
 */
package model.net;

import kotlin.jvm.internal.Intrinsics;

import sampling.DownloadKind;

import delegate.DelegateType;

import scan.state.ScanStateBase;

import app.continues.LongMixer;
import hashing.HashUtils;

import base.task.AbstractTask;

public final class SizedRecord extends ScanStateBase {
    public final long id;
    public final String title;
    public final long timestamp;
    public final String url;
    public final String mimeType;
    /**
     * expiresAt, width and height are boxed and may be null. equals compares them with
     * Intrinsics.areEqual, and hashCode counts a null as 0.
     */
    public final Long expiresAt;
    public final Integer width;
    public final Integer height;
    public final String label;
    public final String tag;
    public final long duration;
    public final boolean enabled;
    /**
     * value must be non-null, because hashCode calls value.hashCode() without a null check.
     */
    public final DelegateType value;
    /**
     * One EmptyResult is shared by all records and returned by both getKind and getConfig, so
     * EmptyResult has to be both a DownloadKind and an AbstractTask.
     */
    public static final EmptyResult EVENT = new EmptyResult();

    public SizedRecord(long id, String title, long timestamp, String url, String mimeType, Long expiresAt, Integer width, Integer height, String label, String tag, long duration, boolean enabled, DelegateType value) {
        super(0);
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.url = url;
        this.mimeType = mimeType;
        this.expiresAt = expiresAt;
        this.width = width;
        this.height = height;
        this.label = label;
        this.tag = tag;
        this.duration = duration;
        this.enabled = enabled;
        this.value = value;
    }

    @Override // scan.state.ScanStateBase
    public final long getId() {
        return this.id;
    }

    @Override // scan.state.ScanStateBase
    public final DownloadKind getKind() {
        return EVENT;
    }

    @Override // scan.state.ScanStateBase
    public final AbstractTask getConfig() {
        return EVENT;
    }

    @Override // scan.state.ScanStateBase
    public final DelegateType getPolicy() {
        return this.value;
    }

    @Override // scan.state.ScanStateBase
    public final String getOrigin() {
        return this.title;
    }

    /**
     * Compares field by field and returns at the first difference. Reference fields go through
     * Intrinsics.areEqual, so two nulls count as equal. Only SizedRecord instances can match, and
     * because the class is final no subclass can break symmetry.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizedRecord)) {
            return false;
        }
        SizedRecord sizedRecord = (SizedRecord) obj;
        if (this.id != sizedRecord.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, sizedRecord.title)) {
            return false;
        }
        if (this.timestamp != sizedRecord.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, sizedRecord.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, sizedRecord.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiresAt, sizedRecord.expiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, sizedRecord.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, sizedRecord.height)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, sizedRecord.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, sizedRecord.tag)) {
            return false;
        }
        if (this.duration != sizedRecord.duration) {
            return false;
        }
        if (this.enabled != sizedRecord.enabled) {
            return false;
        }
        return Intrinsics.areEqual(this.value, sizedRecord.value);
    }

    @Override // scan.state.ScanStateBase
    public final long getCreatedAt() {
        return this.timestamp;
    }

    @Override // scan.state.ScanStateBase
    public final long getExpiresAt() {
        return this.duration;
    }

    /**
     * Starts from the id's hash times 31 and folds in each remaining field in the same order that
     * equals compares them. A nullable field adds 0 when null. For enabled, a partial result r
     * becomes (r + 1) * 31 when true and r * 31 when false. The value's hash is added last with no
     * further multiply, and a null value throws NullPointerException.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.id) * 31;
        result = HashUtils.combine(this.title, result, 31);
        result = LongMixer.combine(this.timestamp, result, 31);
        result = HashUtils.combine(this.url, result, 31);
        result = HashUtils.combine(this.mimeType, result, 31);
        Long l = this.expiresAt;
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        result = (result + (this.width == null ? 0 : this.width.hashCode())) * 31;
        result = (result + (this.height == null ? 0 : this.height.hashCode())) * 31;
        result = (result + (this.label == null ? 0 : this.label.hashCode())) * 31;
        result = (result + (this.tag != null ? this.tag.hashCode() : 0)) * 31;
        result = LongMixer.combine(this.duration, result, 31);
        result = (result + (this.enabled ? 1 : 0)) * 31;
        return this.value.hashCode() + result;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
