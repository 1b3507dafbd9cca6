/*
 * Provides the DelegateType with value 1 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode1 extends DelegateType {
    public static final DelegateTypeCode1 INSTANCE = new DelegateTypeCode1();

    public DelegateTypeCode1() {
        super(1);
    }
}
