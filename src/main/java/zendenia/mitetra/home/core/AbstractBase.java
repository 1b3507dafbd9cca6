package zendenia.mitetra.home.core;

/**
 * Abstract AbstractBase. A base class that declares only constructors.
 */
public abstract class AbstractBase {
    /**
     * Creates a new AbstractBase.
     */
    public AbstractBase() {
    }

    /**
     * Creates a new AbstractBase; the argument is unused.
     *
     * @param kotlinCompatibility Unused.
     */
    public AbstractBase(int kotlinCompatibility) {
        // The int is dropped; this delegates to the no-argument constructor.
        this();
    }
}
