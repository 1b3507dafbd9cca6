/*
 * Three int constants named as dimension ids. They inline into callers at compile time.
 */
package resources;

public final class DimenIds {
  public static final int altDimenId = 2131755519;
  public static final int dimenId = 2131755281;
  public static final int thirdDimenId = 2131755525;


}
