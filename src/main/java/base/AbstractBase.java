/*
 * Abstract base class whose int constructor ignores its argument and simply delegates to the
 * no-argument constructor.
 */
package base;

public abstract class AbstractBase {
    public AbstractBase(int i) {
        this();
    }

    public AbstractBase() {
    }
}
