/*
 * Single-argument function that casts its argument to Job and returns Unit without using it, so a
 * non-Job argument fails with ClassCastException.
 */
package coroutine.util;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

import kotlin.Unit;

public final class NoOpJobHandler extends Lambda implements Function1 {
   public static final NoOpJobHandler INSTANCE = new NoOpJobHandler();

   public NoOpJobHandler() {
      super(1);
   }

   @Override
   public final Object invoke(Object value) {
      Job job = (Job) value;
      return Unit.INSTANCE;
   }
}
