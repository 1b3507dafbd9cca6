/*
 * Base for integer-coded states; the two-argument constructor discards its second argument.
 */
package app.state;

public abstract class IntState {
    public final int value;

    public IntState(int i) {
        this.value = i;
    }

    public IntState(int i, int i2) {
        this(i);
    }
}
