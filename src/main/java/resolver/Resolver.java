/*
 * Has the Kotlin suspend shape: a flag and a Continuation in, Object out.
 */
package resolver;

import kotlin.coroutines.Continuation;

public interface Resolver {

  Object resolve(boolean flag, Continuation continuation);
}
