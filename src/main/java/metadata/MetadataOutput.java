/*
 * Single-method callback that receives each Metadata object passed to it.
 */
package metadata;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataOutput {
  void onMetadata(Metadata metadata);
}
