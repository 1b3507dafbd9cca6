/*
 * Provides the DelegateType with value 2 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode2 extends DelegateType {
    public static final DelegateTypeCode2 INSTANCE = new DelegateTypeCode2();

    public DelegateTypeCode2() {
        super(2);
    }
}
