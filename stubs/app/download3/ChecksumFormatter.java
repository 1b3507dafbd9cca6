// Stand-in for the data-collection SDK's checksum helper (app.download3.ChecksumFormatter), which
// CrashReporter uses and the repo lacks: the SHA-256 of the text's UTF-8 bytes, in hex.
package app.download3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ChecksumFormatter {
    public static String formatChecksum(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
