/*
 * Provides the DelegateType with value 7 as the shared INSTANCE.
 */
package delegate;

public final class DelegateTypeCode7 extends DelegateType {
    public static final DelegateTypeCode7 INSTANCE = new DelegateTypeCode7();

    public DelegateTypeCode7() {
        super(7);
    }
}
