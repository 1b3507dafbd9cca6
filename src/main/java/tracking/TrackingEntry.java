/*
 * Pairs a long key with a List stored uncopied in final fields. The static Companion instance
 * holds no state.
 */
package tracking;

import java.util.List;

public final class TrackingEntry {
  public static final Companion defaultResolver = new Companion();
  public static final class Companion {
  }
  public final long key;
  public final List items;

  public TrackingEntry(long key, List items) {
    this.key = key;
    this.items = items;
  }
}
