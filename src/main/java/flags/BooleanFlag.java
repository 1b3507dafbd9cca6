/*
 * Wraps one boolean with equality by value; the boxed constructor delegates to the primitive one.
 */
package flags;

public final class BooleanFlag {
    public final boolean value;

    // A missing value counts as true.
    public BooleanFlag(Boolean value) {
        this(value != null ? value.booleanValue() : true);
    }

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BooleanFlag)) return false;
        BooleanFlag that = (BooleanFlag) other;
        return this.value == that.value;
    }

    /**
     * Returns 1 for true and 0 for false, so equal flags always hash alike.
     */
    public final int hashCode() {
        return value ? 1 : 0;
    }

    public final String toString() {
        return super.toString();
    }
}
