/*
 * Holds a coroutine scope built from a SupervisorJob and the given dispatcher, plus either the
 * supplied exception handler or an ExceptionHandler that routes failures to the static
 * uncaughtHandler. async and launch start coroutines in that scope. enqueueAction and enqueueTask
 * add work to a shared list under lock, and flushPending later drains it in FIFO order, calling
 * ValueSupplier items directly and running DependencyHolder items through runBlocking on the
 * scope's context. The lock is held for the whole drain, so enqueue calls from other threads wait
 * until the flush ends.
 */
package coroutine.util;

import connectivity.Dependency;
import connectivity.DependencyHolder;
import connectivity.ValueSupplier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ScopeHolder {
   /**
    * Used by every ScopeHolder's fallback ExceptionHandler, and when it is null, uncaught
    * coroutine failures are rethrown.
    */
   public static volatile Function1 uncaughtHandler;
   public final CoroutineDispatcher dispatcher;
   public final Object lock;
   public final CoroutineExceptionHandler exceptionHandler;
   public final ArrayList pendingActions;
   public volatile CoroutineScope scope;

   public ScopeHolder(CoroutineDispatcher dispatcher, CoroutineExceptionHandler exceptionHandler) {
      this.dispatcher = dispatcher;
      this.exceptionHandler = exceptionHandler;
      // createScope reads dispatcher and exceptionHandler, so both must be assigned before this
      // call.
      this.scope = this.createScope();
      this.lock = new Object();
      this.pendingActions = new ArrayList<>();
   }

   public static Deferred async(ScopeHolder holder, Function2 block) {
      CoroutineStart start = CoroutineStart.DEFAULT;
      // An empty extra context means the coroutine inherits the scope's dispatcher, supervisor job
      // and handler.
      return BuildersKt.async(holder.scope, EmptyCoroutineContext.INSTANCE, start, block);
   }

   /**
    * Bit 1 of mask drops the given dispatcher and uses EmptyCoroutineContext instead. Bit 2 selects
    * DEFAULT start. For example, mask 3 gives EmptyCoroutineContext with DEFAULT, and mask 0 passes
    * the dispatcher with DEFAULT start.
    */
   public static Job launch(ScopeHolder holder, CoroutineDispatcher dispatcher, Function2 block, int mask) {
      CoroutineContext context = dispatcher;
      CoroutineStart start = CoroutineStart.DEFAULT;
      if ((mask & 1) != 0) {
         dispatcher = null;
         context = null;
      }

      CoroutineStart resolvedStart = (mask & 2) != 0 ? CoroutineStart.DEFAULT : start;
      // A null dispatcher with bit 1 clear also falls back to EmptyCoroutineContext, so the
      // scope's own dispatcher applies.
      return BuildersKt.launch(holder.scope, dispatcher == null ? EmptyCoroutineContext.INSTANCE : context, resolvedStart, block);
   }

   public final CoroutineScope createScope() {
      CoroutineContext context;
      if (this.exceptionHandler != null) {
         // SupervisorJob keeps one failing child from cancelling its siblings or the scope.
         context = kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(this.dispatcher).plus(this.exceptionHandler);
      } else {
         CoroutineContext base = kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(this.dispatcher);
         CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
         // With no handler supplied, failures go to ExceptionHandler, which defers to the static
         // uncaughtHandler.
         context = base.plus(new ExceptionHandler(key));
      }

      return CoroutineScopeKt.CoroutineScope(context);
   }

   public final void enqueueAction(Function0 action) {
      ValueSupplier item = new ValueSupplier(action);
      // ArrayList isn't thread-safe, so adds and the drain in flushPending share this lock.
      synchronized (this.lock) {
         this.pendingActions.add(item);
      }
   }

   public final void enqueueTask(Function1 task) {
      // Same queue as enqueueAction, so actions and tasks run in the order they were enqueued.
      DependencyHolder item = new DependencyHolder(task);
      synchronized (this.lock) {
         this.pendingActions.add(item);
      }
   }

   public final void flushPending() {
      try {
         // The context is read before the lock is taken, and every queued task in this flush runs
         // on that same context.
         CoroutineContext context = this.scope.getCoroutineContext();
         synchronized (this.lock) {
            while (!this.pendingActions.isEmpty()) {
               // Each item leaves the queue before it runs, so a throw doesn't run it or those
               // before it again on the next flush; the items after it stay queued and the
               // throwable propagates unchanged.
               Dependency item = (Dependency) this.pendingActions.remove(0);
               if (item instanceof ValueSupplier) {
                  ((ValueSupplier) item).provider.invoke();
                  continue;
               }

               if (item instanceof DependencyHolder) {
                  // runBlocking blocks this thread, still holding the lock, until the task's
                  // coroutine completes, so tasks run one after another.
                  BuildersKt.runBlocking(context, new DependencyJob(item, null));
               }
            }
         }
      } catch (Throwable thrown) {
         // Checked throwables from the queued work are rethrown as they are, not wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
