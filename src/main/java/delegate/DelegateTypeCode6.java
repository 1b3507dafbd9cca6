/*
 * Provides the DelegateType with value 6 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode6 extends DelegateType {
    public static final DelegateTypeCode6 INSTANCE = new DelegateTypeCode6();

    public DelegateTypeCode6() {
        super(6);
    }
}
