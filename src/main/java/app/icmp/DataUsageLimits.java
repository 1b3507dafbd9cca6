/*
 * Immutable value holding a data-usage limit as kilobytes, a number of days and an AppStatus mode,
 * with value-based equals, hashCode and toString. The no-argument constructor and FACTORY both
 * produce zero kilobytes, zero days and the default mode.
 */
package app.icmp;

public final class DataUsageLimits {
    /**
     * create() returns zero limits with AppStatusModes.DEFAULT.
     */
    public static final DataUsageLimitsFactory FACTORY = new DataUsageLimitsFactory();
    public final long kilobytes;
    public final long days;
    public final AppStatus.AppStatusMode appStatusMode;

    public DataUsageLimits() {
        // Delegates to the marker constructor, which ignores every argument it receives.
        this(0L, 0L, null, 7, null);
    }

    public DataUsageLimits(long kilobytes, long days, AppStatus.AppStatusMode appStatusMode) {
        this.kilobytes = kilobytes;
        this.days = days;
        this.appStatusMode = appStatusMode;
    }

    public DataUsageLimits(long kilobytes, long days, AppStatus.AppStatusMode appStatusMode, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaults) {
        // Whatever is passed, this always yields 0 kilobytes, 0 days and
        // AppStatusModes.getDefault().
        this(0L, 0L, AppStatusModes.getDefault());
    }

    @Override
    public String toString() {
        return StringBuilders.create("DataUsageLimits(kilobytes=").append(this.kilobytes).append(", days=").append(this.days).append(", appStatusMode=").append(this.appStatusMode).append(')').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DataUsageLimits)) {
            return false;
        } else {
            DataUsageLimits that = (DataUsageLimits) o;
            if (this.kilobytes != that.kilobytes) {
                return false;
            } else if (this.days != that.days) {
                return false;
            } else {
                // The mode is compared by reference, not with equals.
                return this.appStatusMode == that.appStatusMode;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash starts from the kilobytes hash, multiplies it by 31, combines it with days
        // through HashUtils2.combine, then adds the mode's hash.
        int n = Long.hashCode(this.kilobytes);
        n = HashUtils2.combine(this.days, n * 31, 31);
        return n + this.appStatusMode.hashCode();
    }

    public static final class DataUsageLimitsFactory {
        public final DataUsageLimits create() {
            return new DataUsageLimits(0L, 0L, AppStatusModes.DEFAULT);
        }
    }
}
