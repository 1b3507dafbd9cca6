/*
 * Two int constants named as style ids. They inline into callers at compile time.
 */
package resources;

public final class StyleIds {
  public static final int styleId = 2131492911;
  public static final int altStyleId = 2131492912;

}
