/*
 * Folds a through Long.hashCode, adds b, multiplies by c; combine(5L, 0, 31) gives 155.
 */
package app.continues;

public abstract class LongMixer {
  public static int combine(long a, int b, int c) {
    return (Long.hashCode(a) + b) * c;
  }
}
