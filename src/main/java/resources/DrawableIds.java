/*
 * One int constant named as a drawable id. It inlines into callers at compile time.
 */
package resources;

public final class DrawableIds {
  public static final int drawableId = 2131230954;
}
