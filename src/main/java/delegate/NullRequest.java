/*
 * Provides the DelegateType with value 0 as the shared INSTANCE.
 */
package delegate;

public final class NullRequest extends DelegateType {
    public static final NullRequest INSTANCE = new NullRequest();

    public NullRequest() {
        super(0);
    }
}
