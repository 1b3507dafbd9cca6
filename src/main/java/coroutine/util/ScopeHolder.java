package coroutine.util;

import app.conversion.DeferredTask;
import app.jobs.SyncStartLambda;

import connectivity.DependencyHolder;
import connectivity.PendingItem;
import connectivity.ValueSupplier;

import gi.a_2;
import gi.l_2;
import gi.p_2;

import java.util.ArrayList;

import kotlinx.coroutines.b2_2;
import kotlinx.coroutines.j_2;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.l0_2;
import kotlinx.coroutines.p0_2;
import kotlinx.coroutines.q0_2;
import kotlinx.coroutines.r0_2;
import kotlinx.coroutines.w0_2;
import kotlinx.coroutines.y2_2;

import zh.g_2;
import zh.h_2;

public final class ScopeHolder {
   /**
    * This is static and volatile, so one handler serves every holder and every default
    * ExceptionHandler, and a new value is seen without locking.
    */
   public static volatile l_2 uncaughtHandler;
   public final k0_2 dispatcher;
   public final Object lock;
   public final l0_2 exceptionHandler;
   public final ArrayList pendingActions;
   public volatile p0_2 scope;

   public ScopeHolder(k0_2 dispatcher, l0_2 exceptionHandler) {
      this.dispatcher = dispatcher;
      this.exceptionHandler = exceptionHandler;
      // createScope reads dispatcher and exceptionHandler, so both must be assigned before this
      // call.
      this.scope = this.createScope();
      this.lock = new Object();
      this.pendingActions = new ArrayList<>();
   }

   public static w0_2 async(ScopeHolder holder, SyncStartLambda block) {
      r0_2 start = r0_2.DEFAULT;
      return j_2.a(holder.scope, h_2.a, start, block);
   }

   /**
    * Bit 1 of mask drops the given dispatcher and uses h_2.a instead. Bit 2 selects DEFAULT start.
    * For example, mask 3 gives h_2.a with DEFAULT, and mask 0 passes the dispatcher with a null
    * start.
    */
   public static b2_2 launch$default(ScopeHolder holder, k0_2 dispatcher, p_2 block, int mask) {
      g_2 context = dispatcher;
      r0_2 start = null;
      if ((mask & 1) != 0) {
         dispatcher = null;
         context = null;
      }

      r0_2 resolvedStart = (mask & 2) != 0 ? r0_2.DEFAULT : start;
      return j_2.c(holder.scope, dispatcher == null ? h_2.a : context, resolvedStart, block);
   }

   public final p0_2 createScope() {
      g_2 context;
      // A caller-supplied handler is used directly. Otherwise the fallback hands exceptions to
      // uncaughtHandler.
      if (this.exceptionHandler != null) {
         context = y2_2.b(null, 1, null).plus(this.dispatcher).plus(this.exceptionHandler);
      } else {
         g_2 base = y2_2.b(null, 1, null).plus(this.dispatcher);
         l0_2.b_2 key = l0_2.e3;
         context = base.plus(new ExceptionHandler(key));
      }

      return q0_2.a(context);
   }

   /**
    * Actions are only queued here. They run in the next flushPending call.
    */
   public final void enqueueAction(a_2 action) {
      ValueSupplier item = new ValueSupplier(action);
      synchronized (this.lock) {
         this.pendingActions.add(item);
      }
   }

   public final void enqueueTask(DeferredTask task) {
      DependencyHolder item = new DependencyHolder(task);
      synchronized (this.lock) {
         this.pendingActions.add(item);
      }
   }

   /**
    * This drains the queue in insertion order while holding the lock. Actions run inline on the
    * calling thread, and tasks are started in the scope's context.
    */
   public final void flushPending() {
      try {
         g_2 context = this.scope.E();
         synchronized (this.lock) {
            for (PendingItem item : (ArrayList<PendingItem>) this.pendingActions) {
               if (item instanceof ValueSupplier) {
                  ((ValueSupplier) item).provider.invoke();
                  continue;
               }

               if (item instanceof DependencyHolder) {
                  j_2.e(context, new DependencyJob(item, null));
               }
            }

            // The queue is cleared only after every item has run. If an action throws, the list is
            // left intact and the throwable propagates unchanged.
            this.pendingActions.clear();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
