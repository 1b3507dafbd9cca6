/*
 * An immutable value holding one metric reading: five primitive measurements plus two nullable
 * boxed fields. equals compares all seven fields. A null code or sizeBytes equals only another
 * null. hashCode folds the same fields with multiplier 31, so equal samples hash alike.
 */
package app.metric;

import app.continues.IntMixer;
import app.continues.LongMixer;
import kotlin.jvm.internal.Intrinsics;

public final class MetricSample {
    public final long timestamp;
    public final float ratio;
    public final int count;
    public final long durationMillis;
    public final long offset;
    public final Integer code;
    public final Long sizeBytes;

    public MetricSample(long timestamp, float ratio, int count, long durationMillis, long offset, Integer code, Long sizeBytes) {
        this.timestamp = timestamp;
        this.ratio = ratio;
        this.count = count;
        this.durationMillis = durationMillis;
        this.offset = offset;
        this.code = code;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MetricSample)) return false;
        MetricSample that = (MetricSample) other;
        if (this.timestamp != that.timestamp) return false;
        // Boxing both floats makes ratio compare by Float.equals, so NaN equals NaN and 0.0f
        // differs from -0.0f, unlike a primitive == test.
        if (!Intrinsics.areEqual((Object) this.ratio, (Object) that.ratio)) return false;
        if (this.count != that.count) return false;
        if (this.durationMillis != that.durationMillis) return false;
        if (this.offset != that.offset) return false;
        if (!Intrinsics.areEqual(this.code, that.code)) return false;
        if (!Intrinsics.areEqual(this.sizeBytes, that.sizeBytes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.timestamp) * 31;
        // For example, a ratio of 1.0f contributes its bit pattern 1065353216, which is added to
        // the running result before multiplying by 31. Int overflow wraps silently.
        result = (Float.floatToIntBits(this.ratio) + result) * 31;
        result = IntMixer.combine(this.count, result, 31);
        result = LongMixer.combine(this.durationMillis, result, 31);
        result = LongMixer.combine(this.offset, result, 31);
        result = (result + (this.code == null ? 0 : this.code.hashCode())) * 31;
        return result + (this.sizeBytes == null ? 0 : this.sizeBytes.hashCode());
    }

    @Override
    public final String toString() {
        // Gives Object's default class-name-and-hash form, so printed samples show no field
        // values.
        return super.toString();
    }
}
