/*
 * Encodes text by XOR-ing its UTF-8 bytes with the app's package name bytes, reusing that key
 * cyclically, then joins each byte's formatted text with no separator.
 */
package app.download;

import android.content.Context;

import java.nio.charset.Charset;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

public abstract class PackageXor {
    public static final String encode(Context context, String input) {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = input.getBytes(charset);
        byte[] packageBytes = context.getPackageName().getBytes(charset);
        byte[] bArr = new byte[bytes.length];
        int length = bytes.length;
        // XOR each byte with the package name, cycling through it
        for (int i2 = 0; i2 < length; i2++) {
            // With a 3-byte key, input byte 4 uses key byte 4 % 3 = 1. An empty package name makes
            // this modulo throw ArithmeticException.
            bArr[i2] = (byte) (bytes[i2] ^ packageBytes[i2 % packageBytes.length]);
        }
        // A limit of -1 means no truncation, so every byte appears and the ellipsis is never used.
        return ArraysKt.joinToString(bArr, "", "", "", -1, "...", DownloadStartFormatter.INSTANCE);
    }
}
