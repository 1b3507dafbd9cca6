/*
 * Provides the DelegateType with value 5 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode5 extends DelegateType {
    public static final DelegateTypeCode5 INSTANCE = new DelegateTypeCode5();

    public DelegateTypeCode5() {
        super(5);
    }
}
