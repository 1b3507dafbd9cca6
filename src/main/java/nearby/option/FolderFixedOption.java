/*
 * A stateless marker. The private constructor keeps INSTANCE as the only instance, so an identity
 * comparison is enough.
 */
package nearby.option;

/**
 * The Bluetooth scan type: NearbyScanner listens for found devices when its scan types hold it.
 */
public final class FolderFixedOption {
    public static final FolderFixedOption INSTANCE = new FolderFixedOption();

    private FolderFixedOption() {
    }
}
