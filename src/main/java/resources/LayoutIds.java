/*
 * One int constant named as a layout id. It inlines into callers at compile time.
 */
package resources;

public final class LayoutIds {
  public static final int layoutId = 2131361794;
}
