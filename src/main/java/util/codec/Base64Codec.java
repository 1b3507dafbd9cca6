/*
 * Implements Codec with Android Base64 using flag 2, NO_WRAP, so encoded text has no line breaks
 * and decoding expects the same form.
 */
package util.codec;

import android.util.Base64;

import storage.Codec;

public final class Base64Codec implements Codec {
    @Override
    public final String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    @Override
    public final byte[] decodeBase64(String str) {
        return Base64.decode(str, 2);
    }
}
