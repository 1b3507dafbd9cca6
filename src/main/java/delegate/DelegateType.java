/*
 * Base of the formatter codes. Each subclass fixes value by passing its code to this constructor.
 */
package delegate;

/**
 * The code kept in a record's formatter column; app.lookup.ProviderLookup maps it back to one of
 * the nine shared instances.
 */
public abstract class DelegateType {
    public final int value;

    public DelegateType(int value) {
        this.value = value;
    }
}
