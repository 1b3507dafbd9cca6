package resolver;

import zh.d_2;

public interface Resolver {

  /**
   * Takes a boolean flag and a continuation; the result type is left to the implementation.
   */
  Object resolve(boolean flag, d_2 continuation);
}
