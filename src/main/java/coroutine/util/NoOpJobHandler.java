package coroutine.util;

import gi.l_2;

import hi.s_2;

import kotlinx.coroutines.b2_2;

import vh.e0_2;

public final class NoOpJobHandler extends s_2 implements l_2 {
   public static final NoOpJobHandler INSTANCE = new NoOpJobHandler();

   public NoOpJobHandler() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      b2_2 job = (b2_2) value;
      return e0_2.a;
   }
}
