/*
 * Zero-argument function whose invoke returns System.currentTimeMillis() boxed as a Long, and the
 * stateless INSTANCE can be shared.
 */
package nearby.scan;

import kotlin.jvm.internal.Lambda;

public final class CurrentTimeSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final CurrentTimeSupplier INSTANCE = new CurrentTimeSupplier();

   public CurrentTimeSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return System.currentTimeMillis();
   }
}
