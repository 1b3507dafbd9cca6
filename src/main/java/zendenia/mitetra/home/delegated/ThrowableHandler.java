/*
 * Kotlin callback for throwables: the shared ThrowableFilter decides first, and any error it does
 * not handle goes to ExceptionHandlers.handleException.
 */
package zendenia.mitetra.home.delegated;

import kotlin.Unit;

import exceptions.ExceptionHandlers;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ThrowableHandler extends Lambda implements Function1 {
   public final ThrowableFilter state;

   public ThrowableHandler(ThrowableFilter state) {
      super(1);
      this.state = state;
   }

   @Override
   public final Object invoke(Object argument) {
      Throwable error = (Throwable)argument;
      // The filter is asked on every call; errors it reports as handled go no further, and the
      // callback returns Unit in both cases.
      if (!this.state.handles(error)) {
         ExceptionHandlers.handleException(error);
      }

      return Unit.INSTANCE;
   }
}
