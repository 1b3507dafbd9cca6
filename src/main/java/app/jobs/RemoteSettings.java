package app.jobs;

import app.continues.IntMixer;
import app.continues.LongMixer;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteSettings {
    public final boolean enabled;
    public final long delayMillis;
    public final int retryCount;
    public final float scale;
    public final long pollMillis;
    public final long backoffMillis;
    public final long maxBackoffMillis;
    public final long jitterMillis;
    public final long windowMillis;
    public final long expiryMillis;
    public final Long tag;

    public RemoteSettings(
            Boolean enabled, Long delayMillis, Integer retryCount, Float scale, Long pollMillis, Long backoffMillis,
            Long maxBackoffMillis, Long jitterMillis, Long windowMillis, Long expiryMillis, Long tag
    ) {
        // Missing values get fixed defaults: enabled false, 102 retries and scale 2084; tag has
        // none and may stay null.
        this(
                enabled != null ? enabled : false,
                delayMillis != null ? delayMillis : 21937853L,
                retryCount != null ? retryCount : 102,
                scale != null ? scale : 2084.0F,
                pollMillis != null ? pollMillis : 180979L,
                backoffMillis != null ? backoffMillis : 43221427L,
                maxBackoffMillis != null ? maxBackoffMillis : 21647428L,
                jitterMillis != null ? jitterMillis : 42609354L,
                windowMillis != null ? windowMillis : 7295226L,
                expiryMillis != null ? expiryMillis : 259283397L,
                tag
        );
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteSettings)) {
            return false;
        }
        RemoteSettings that = (RemoteSettings) obj;
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.delayMillis != that.delayMillis) {
            return false;
        }
        if (this.retryCount != that.retryCount) {
            return false;
        }
        // Compared as boxed Floats, so NaN equals NaN and 0.0 differs from -0.0, matching
        // floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) this.scale, (Object) that.scale)) {
            return false;
        }
        if (this.pollMillis != that.pollMillis) {
            return false;
        }
        if (this.backoffMillis != that.backoffMillis) {
            return false;
        }
        if (this.maxBackoffMillis != that.maxBackoffMillis) {
            return false;
        }
        if (this.jitterMillis != that.jitterMillis) {
            return false;
        }
        if (this.windowMillis != that.windowMillis) {
            return false;
        }
        if (this.expiryMillis != that.expiryMillis) {
            return false;
        }
        // Tag may be null on either side; two nulls are equal.
        if (!Intrinsics.areEqual(this.tag, that.tag)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int flag = this.enabled ? 1 : 0;
        // Same as flag * 31, since flag is already 0 or 1.
        int result = (flag != 0 ? 1 : flag) * 31;
        result = LongMixer.combine(this.delayMillis, result, 31);
        result = IntMixer.combine(this.retryCount, result, 31);
        // Uses the bit pattern, so this stays consistent with the boxed Float comparison in
        // equals.
        result = (Float.floatToIntBits(this.scale) + result) * 31;
        result = LongMixer.combine(this.pollMillis, result, 31);
        result = LongMixer.combine(this.backoffMillis, result, 31);
        result = LongMixer.combine(this.maxBackoffMillis, result, 31);
        result = LongMixer.combine(this.jitterMillis, result, 31);
        result = LongMixer.combine(this.windowMillis, result, 31);
        result = LongMixer.combine(this.expiryMillis, result, 31);
        Long tag = this.tag;
        // A null tag adds 0.
        return result + (tag == null ? 0 : tag.hashCode());
    }

    public String toString() {
        // Uses Object.toString, so no field values are printed.
        return super.toString();
    }

    public RemoteSettings(boolean enabled, long delayMillis, int retryCount, float scale, long pollMillis, long backoffMillis, long maxBackoffMillis, long jitterMillis, long windowMillis, long expiryMillis, Long tag) {
        this.enabled = enabled;
        this.delayMillis = delayMillis;
        this.retryCount = retryCount;
        this.scale = scale;
        this.pollMillis = pollMillis;
        this.backoffMillis = backoffMillis;
        this.maxBackoffMillis = maxBackoffMillis;
        this.jitterMillis = jitterMillis;
        this.windowMillis = windowMillis;
        this.expiryMillis = expiryMillis;
        this.tag = tag;
    }
}
