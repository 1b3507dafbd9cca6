/*
 * Adds a and b, then multiplies by c with int wrapping; combine(2, 3, 31) gives 155.
 */
package app.continues;

public abstract class IntMixer {
  public static int combine(int a, int b, int c) {
    return (a + b) * c;
  }
}
