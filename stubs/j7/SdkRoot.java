// Stand-in for the network-measurement SDK's root: its one component container, under both names
// the SDK's files use (sdk from Kotlin, components from Java).
package j7;

public final class SdkRoot extends SdkComponents {
    public static final SdkRoot sdk = new SdkRoot();
    public static final SdkRoot components = sdk;
}
