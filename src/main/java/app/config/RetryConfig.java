package app.config;

import app.continues.LongMixer;

public final class RetryConfig {
    public final boolean enabled;
    public final long delayMillis;
    public final long timeoutMillis;

    public RetryConfig(
            final Boolean enabled,
            final Long delayMillis,
            final Long timeoutAfterMillis
    ) {
        // Null arguments fall back to defaults: enabled true, a negative delay of -58 and a fixed
        // timeout.
        this(
                enabled != null ? enabled : true,
                delayMillis != null ? delayMillis : -58L,
                timeoutAfterMillis != null ? timeoutAfterMillis : 174910386L
        );
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryConfig)) {
            return false;
        }
        RetryConfig that = (RetryConfig) obj;
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.delayMillis != that.delayMillis) {
            return false;
        }
        if (this.timeoutMillis != that.timeoutMillis) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int flag = this.enabled ? 1 : 0;
        // Same as flag * 31, since flag is already 0 or 1.
        int result = (flag != 0 ? 1 : flag) * 31;
        result = LongMixer.combine(this.delayMillis, result, 31);
        // Field order matters: enabled, then delay, then timeout, matching equals.
        return Long.hashCode(this.timeoutMillis) + result;
    }

    public String toString() {
        // Uses Object.toString, so the output shows identity, not field values.
        return super.toString();
    }

    public RetryConfig(boolean enabled, long delayMillis, long timeoutMillis) {
        this.enabled = enabled;
        this.delayMillis = delayMillis;
        this.timeoutMillis = timeoutMillis;
    }
}
