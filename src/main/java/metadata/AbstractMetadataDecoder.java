/*
 * Decodes metadata in two stages. The final decode takes the input buffer's ByteBuffer and checks
 * it is at position zero and array-backed with zero offset. It returns null when inputBuffer.l()
 * is true, and otherwise calls the subclass's decodeBuffer.
 */
package metadata;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

public abstract class AbstractMetadataDecoder implements MetadataDecoder {
    protected abstract Metadata decodeBuffer(MetadataInputBuffer inputBuffer, ByteBuffer buffer);

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer buffer = com.google.android.exoplayer2.util.a_2.e(inputBuffer.c);
        com.google.android.exoplayer2.util.a_2.a(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return inputBuffer.l() ? null : decodeBuffer(inputBuffer, buffer);
    }
}
