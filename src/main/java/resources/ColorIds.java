/*
 * Two int constants named as colour ids. Being static final, they inline into callers.
 */
package resources;

public final class ColorIds {
  public static final int colorId = 2131689534;
  public static final int altColorId = 2131689535;
}
