/*
 * Coroutine exception handler that forwards each uncaught coroutine failure to the static
 * ScopeHolder.uncaughtHandler, or rethrows the failure unchanged when no handler is set.
 */
package coroutine.util;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public ExceptionHandler(CoroutineExceptionHandler.Key key) {
      super(key);
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      // The volatile field is read once, so the null check and the call see the same value.
      Function1 handler = ScopeHolder.uncaughtHandler;
      if (handler == null) {
         // sneakyThrow throws itself, and the throw keyword only satisfies the compiler.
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
