/*
 * Immutable value holding two double scales, two int resolutions, a priority and a long. equals
 * compares every field, and hashCode folds each field into a running value with multiplier 31, so
 * equal instances produce equal hashes. The getters return the fields under the names they
 * declare, which are not the names of the fields they read.
 */
package app.media2;

import app.continues.IntMixer;
import app.jobs.PriorityLevel;

import java.util.Objects;

public final class Viewport {
    public final double scaleX;
    public final double scaleY;
    public final int dpiX;
    public final int dpiY;
    public final PriorityLevel priority;
    public final long extra;

    public Viewport(double scaleX, double scaleY, int dpiX, int dpiY,
                    PriorityLevel priority, long extra) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.priority = priority;
        this.extra = extra;
    }

    public double getHeight() { return scaleX; }
    public double getWidth() { return scaleY; }
    public int getScaleX() { return dpiX; }
    public int getScaleY() { return dpiY; }

    @Override
    public boolean equals(Object other) {
        // Returning early on the same reference skips all the field checks.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null is never equal to a Viewport.
        if (!(other instanceof Viewport)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches how Double.hashCode below behaves.
        final Viewport o = (Viewport) other;
        // Doubles go through Double.compare and priority through Objects.equals, while ints and
        // the long use plain equality.
        if (Double.compare(scaleX, o.scaleX) != 0) {
            return false;
        }
        if (Double.compare(scaleY, o.scaleY) != 0) {
            return false;
        }
        if (dpiX != o.dpiX) {
            return false;
        }
        if (dpiY != o.dpiY) {
            return false;
        }
        if (!Objects.equals(priority, o.priority)) {
            return false;
        }
        if (extra != o.extra) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Each step adds the next field's hash and then multiplies by 31, so field order changes
        // the result.
        int h = Double.hashCode(scaleX) * prime;
        h = (Double.hashCode(scaleY) + h) * prime;
        h = IntMixer.combine(dpiX, h, prime);
        h = IntMixer.combine(dpiY, h, prime);
        // A null priority hashes as zero, matching how equals compares priority with Objects.equals.
        h = (Objects.hashCode(priority) + h) * prime;
        // Long.hashCode XORs the high and low 32 bits of extra; the result is added last, without
        // a final multiply.
        return Long.hashCode(extra) + h;
    }

    @Override
    public String toString() {
        // Object's toString gives the class name and identity hash, with no field values.
        return super.toString();
    }
}
