/*
 * Converts bytes to Base64 text with encodeBase64, and back with decodeBase64.
 */
package storage;

/**
 * Turns bytes into text and back.
 */
public interface Codec {
    String encodeBase64(byte[] data);

    byte[] decodeBase64(String str);
}
