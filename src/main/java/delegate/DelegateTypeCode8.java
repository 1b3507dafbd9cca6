/*
 * Provides the DelegateType with value 8 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode8 extends DelegateType {
    public static final DelegateTypeCode8 INSTANCE = new DelegateTypeCode8();

    public DelegateTypeCode8() {
        super(8);
    }
}
