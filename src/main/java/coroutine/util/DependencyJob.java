/*
 * Adapts a queued dependency to the two-argument function that a runBlocking block compiles to.
 */
package coroutine.util;

import connectivity.Dependency;
import connectivity.DependencyHolder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block that flushPending runs in runBlocking: it runs the suspend function that a queued
 * DependencyHolder holds, with the block's own continuation.
 */
public final class DependencyJob implements Function2 {
   public final Dependency item;

   public DependencyJob(Dependency item, Continuation completion) {
      this.item = item;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // The scope argument is ignored, and item must be a DependencyHolder or the cast throws
      // ClassCastException. Whatever the held function returns, including a suspension marker,
      // goes straight back to the caller.
      return ((DependencyHolder) this.item).dependency.invoke(continuation);
   }
}
