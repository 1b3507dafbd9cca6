package exceptions;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import app.base.ErrorPredicate;
import app.base.ErrorState;
import app.network.ConnectionListener;
import defaults.DefaultConnectionListener;
import kotlinx.coroutines.TimeoutCancellationException;
import settings.crash.CrashReporter;
import kotlin.Unit;

/*
 * Routes exceptions to the installed listener. Cancellations are rethrown; other
 * throwables are reported once and rethrown when the policy accepts them.
 */
public final class ExceptionHandlers {
    public static final ExceptionHandlers INSTANCE = new ExceptionHandlers();
    public static final ThreadLocal threadNames = new ThreadLocal();
    public static volatile ErrorPredicate handler = new RecoverableExceptionPolicy();
    public static volatile ConnectionListener recoveryStrategy = new DefaultConnectionListener();
    public static volatile Throwable lastThrown = null;
    public static volatile WeakReference lastThrownRef = null;

    /**
     * Rethrows at once the throwable already rethrown last, so one exception passing through
     * twice is reported once.
     */
    public static void handleException(Throwable ex) {
        if (ex == lastThrown) {
            throw sneakyThrow(ex);
        }

        // Cancellations are never consumed; only a TimeoutCancellationException is reported before
        // rethrowing.
        if (ex instanceof CancellationException) {
            if (ex instanceof TimeoutCancellationException) {
                handleResult(new ErrorState(ex, false, false));
            }
            throw sneakyThrow(ex);
        }

        boolean shouldConsume = handler.accepts(ex);
        ConnectionListener listener = recoveryStrategy;
        ThreadLocal threadLocal = threadNames;
        // Clears any thread name left on this thread before notifying the listener.
        String name = (String) threadLocal.get();
        if (name != null) {
            threadLocal.remove();
        }
        listener.onDisconnected();
        ErrorState state = new ErrorState(ex, shouldConsume, shouldConsume);
        // Recorded before rethrowing so the nested call with the same throwable is rethrown at the
        // identity check.
        if (shouldConsume) {
            lastThrown = ex;
            handleResult(state);
            throw sneakyThrow(ex);
        }

        handleResult(state);
    }

    /**
     * Both fields are volatile, so later handler calls on any thread see the new pair.
     */
    public static void install(ErrorPredicate policy, CrashReporter strategy) {
        handler = policy;
        recoveryStrategy = strategy;
    }

    /**
     * Returns false when this throwable was already reported; a weak reference avoids keeping it
     * alive.
     */
    public static boolean handleResult(ErrorState state) {
        Throwable current = state.error;
        WeakReference ref = lastThrownRef;
        Throwable stored = ref != null ? (Throwable) ref.get() : null;
        if (current == stored) {
            return false;
        }

        recoveryStrategy.onStateChanged(state);
        Unit unit = Unit.INSTANCE;
        // Set after notifying, so a listener that rethrows leaves the throwable unrecorded.
        lastThrownRef = new WeakReference(state.error);
        return true;
    }

    /**
     * Like handleException but never consults the policy or rethrows non-cancellation errors.
     */
    public static void handleUncaught(Throwable ex) {
        if (ex instanceof CancellationException) {
            if (ex instanceof TimeoutCancellationException) {
                handleResult(new ErrorState(ex, false, false));
            }
            throw sneakyThrow(ex);
        }

        ConnectionListener listener = recoveryStrategy;
        ThreadLocal threadLocal = threadNames;
        String name = (String) threadLocal.get();
        if (name != null) {
            threadLocal.remove();
        }
        listener.onDisconnected();
        handleResult(new ErrorState(ex, false, false));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
