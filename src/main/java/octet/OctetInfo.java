/*
 * An immutable holder of four octet values; the three String fields may be null, and accessToken
 * is a primitive boolean.
 */
package octet;

/**
 * The octet group of an item row (columns octet*).
 */
public final class OctetInfo {
    public final boolean accessToken;
    public final String impressionId;
    public final String qualityCap;
    public final String windowSize;

    public OctetInfo(boolean accessToken, String impressionId, String qualityCap, String windowSize) {
        this.accessToken = accessToken;
        this.impressionId = impressionId;
        this.qualityCap = qualityCap;
        this.windowSize = windowSize;
    }
}
