/*
 * A stateless marker. Its private constructor leaves INSTANCE as the only instance, so ==
 * comparison works.
 */
package nearby.option;

/**
 * The Wi-Fi scan type: NearbyScanner listens for scan results when its scan types hold it.
 */
public final class FunctionSsOption {
    public static final FunctionSsOption INSTANCE = new FunctionSsOption();

    private FunctionSsOption() {
    }
}
