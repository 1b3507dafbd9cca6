/*
 * Minimal SecretKey that stores an algorithm name, an encoding format and the raw key bytes
 * exactly as they were passed in.
 */
package crypto.util;

import javax.crypto.SecretKey;

public final class SimpleSecretKey implements SecretKey {
    public final String algorithm;
    public final byte[] encoded;
    public final String format;

    public SimpleSecretKey(String algorithm, String format, byte[] encoded) {
        this.algorithm = algorithm;
        this.format = format;
        this.encoded = encoded;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // Returns the stored array itself rather than a copy, so any change a caller makes to it
        // shows up in this key.
        return this.encoded;
    }

    @Override
    public final String getFormat() {
        return this.format;
    }
}
