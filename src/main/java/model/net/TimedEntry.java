/*
 * Holds an immutable timed entry with a code, a name and a start–end range, exposed through
 * ScanStateBase. Start is reported as creation time, end as expiry, name as origin and value as
 * policy. Kind and config both return the shared SIZE instance. equals and hashCode use all eight
 * fields in the same order, so equal entries hash alike.
 */
package model.net;

import kotlin.jvm.internal.Intrinsics;

import sampling.DownloadKind;

import delegate.DelegateType;

import scan.state.ScanStateBase;

import app.continues.IntMixer;
import app.continues.LongMixer;
import hashing.HashUtils;

import base.task.AbstractTask;

public final class TimedEntry extends ScanStateBase {
    public final long id;
    public final int code;
    public final String name;
    public final long start;
    public final long end;
    public final String label;
    public final boolean enabled;
    public final DelegateType value;
    /**
     * One EmptyOutcome is shared by every entry and returned by both getKind and getConfig.
     */
    public static final EmptyOutcome SIZE = new EmptyOutcome();

    public TimedEntry(long id, int code, String name, long start, long end, String label, boolean enabled, DelegateType value) {
        super(0);
        this.id = id;
        this.code = code;
        this.name = name;
        this.start = start;
        this.end = end;
        this.label = label;
        this.enabled = enabled;
        this.value = value;
    }

    @Override // scan.state.ScanStateBase
    public final long getId() {
        return this.id;
    }

    @Override // scan.state.ScanStateBase
    public final DownloadKind getKind() {
        return SIZE;
    }

    @Override // scan.state.ScanStateBase
    public final AbstractTask getConfig() {
        return SIZE;
    }

    @Override // scan.state.ScanStateBase
    public final DelegateType getPolicy() {
        return this.value;
    }

    @Override // scan.state.ScanStateBase
    public final String getOrigin() {
        return this.name;
    }

    /**
     * Primitives are compared with != and references with Intrinsics.areEqual, where two nulls
     * match. The first difference ends the check, and only TimedEntry instances can be equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedEntry)) {
            return false;
        }
        TimedEntry timedEntry = (TimedEntry) obj;
        if (this.id != timedEntry.id) {
            return false;
        }
        if (this.code != timedEntry.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, timedEntry.name)) {
            return false;
        }
        if (this.start != timedEntry.start) {
            return false;
        }
        if (this.end != timedEntry.end) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, timedEntry.label)) {
            return false;
        }
        if (this.enabled != timedEntry.enabled) {
            return false;
        }
        return Intrinsics.areEqual(this.value, timedEntry.value);
    }

    @Override // scan.state.ScanStateBase
    public final long getCreatedAt() {
        return this.start;
    }

    @Override // scan.state.ScanStateBase
    public final long getExpiresAt() {
        return this.end;
    }

    /**
     * Folds id, code, name, start, end, label and enabled into a running result with multiplier
     * 31, in equals order, then adds the value's hash. For enabled, a partial result r becomes (r
     * + 1) * 31 when true and r * 31 when false. value must be non-null here or
     * NullPointerException is thrown.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.id) * 31;
        result = IntMixer.combine(this.code, result, 31);
        result = HashUtils.combine(this.name, result, 31);
        result = LongMixer.combine(this.start, result, 31);
        result = LongMixer.combine(this.end, result, 31);
        result = HashUtils.combine(this.label, result, 31);
        result = (result + (this.enabled ? 1 : 0)) * 31;
        return this.value.hashCode() + result;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
