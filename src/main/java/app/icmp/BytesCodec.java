package app.icmp;

/**
 * Two-way conversion between byte arrays and strings; implementations choose the string form.
 */
public interface BytesCodec {

    /**
     * Encodes a byte array into a String
     *
     * @param bytes the byte array to be encoded to String
     * @return the string from encoding the byte array
     */
    String encode(byte[] bytes);

    /**
     * Decodes a string into a byte array
     *
     * @param encoded the string to be decoded to a byte array
     * @return the byte array from decoding the string
     */
    byte[] decode(String encoded);
}
