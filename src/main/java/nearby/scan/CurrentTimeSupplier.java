package nearby.scan;

import hi.s_2;

public final class CurrentTimeSupplier extends s_2 implements gi.a_2 {
   public static final CurrentTimeSupplier INSTANCE = new CurrentTimeSupplier();

   public CurrentTimeSupplier() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // This is wall-clock time, so it can jump when the device clock is changed.
      return System.currentTimeMillis();
   }
}
