/*
 * Provides the DelegateType with value 4 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode4 extends DelegateType {
    public static final DelegateTypeCode4 INSTANCE = new DelegateTypeCode4();

    public DelegateTypeCode4() {
        super(4);
    }
}
