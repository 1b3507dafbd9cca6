/*
 * Provides the DelegateType with value 3 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode3 extends DelegateType {
    public static final DelegateTypeCode3 INSTANCE = new DelegateTypeCode3();

    public DelegateTypeCode3() {
        super(3);
    }
}
