/*
 * Four int constants named as string ids. Being static final, they inline into callers.
 */
package resources;

public final class StringIds {
  public static final int firstId = 2131099723;
  public static final int secondId = 2131099779;
  public static final int thirdId = 2131099780;
  public static final int fourthId = 2131099782;
}
