/*
 * Input buffer type built with argument 1, plus a public timeUs field.
 */
package metadata;

import y3.i_2;

public final class MetadataInputBuffer extends i_2 {

  public long timeUs;

  public MetadataInputBuffer() {
    super(1);
  }
}
