/*
 * Static helpers that ignore their entry. getBytes and getFormat return null, and
 * populateMediaMetadata leaves the builder unchanged.
 */
package metadata;

import com.google.android.exoplayer2.i2_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.u2_2;

public final class MetadataUtil {
    public static void populateMediaMetadata(Metadata.Entry entry, u2_2.b_2 builder) {
    }

    public static byte[] getBytes(Metadata.Entry entry) {
        return null;
    }

    public static i2_2 getFormat(Metadata.Entry entry) {
        return null;
    }
}
