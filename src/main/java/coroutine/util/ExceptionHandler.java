package coroutine.util;

import gi.l_2;

import kotlinx.coroutines.l0_2;

import zh.g_2;

public final class ExceptionHandler extends zh.a_2 implements l0_2 {
   public ExceptionHandler(l0_2.b_2 key) {
      super(key);
   }

   @Override
   public final void handleException(g_2 context, Throwable exception) {
      l_2 handler = ScopeHolder.uncaughtHandler;
      // With no handler installed, the original throwable is rethrown unchanged, including checked
      // exceptions.
      if (handler == null) {
         throw sneakyThrow(exception);
      }
      handler.invoke(exception);
   }

   // Rethrows any throwable without declaring it as checked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
