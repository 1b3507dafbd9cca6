/*
 * Builds a fixed thread pool whose threads filter their uncaught exceptions. newExecutor installs
 * a ThreadFactory that calls newThread for each pool thread. newThread captures the handler
 * returned by a getter function and installs a replacement that forwards to handleUncaught.
 * handleUncaught sends exceptions the filter accepts to a sink function and the rest to the
 * captured handler; it does nothing when that handler is null.
 */
package zendenia.mitetra.home.threads;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ExecutorHelper {
    // Wraps the thread's original handler: exceptions accepted by the filter go to the sink instead.
    public static final Thread newThread(final Function1 function1, final Function1 function12, final Function1 function13, Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
        // The handler is captured once, before the replacement is set. Reading it afterwards would
        // return the replacement itself, and it would recurse into itself.
        final Thread.UncaughtExceptionHandler invoke = (Thread.UncaughtExceptionHandler) function1.invoke(newThread);
        newThread.setUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable th) {
                ExecutorHelper.handleUncaught(function12, function13, invoke, thread, th);
            }
        });
        return newThread;
    }

    /**
     * Argument roles differ from newThread: here function1 is the filter, function12 the handler
     * getter and function13 the sink, and the factory reorders them when calling newThread.
     */
    public static final ExecutorService newExecutor(int i, final Function1 function1, final Function1 function12, final Function1 function13) {
        return Executors.newFixedThreadPool(i, new ThreadFactory() {
            public final Thread newThread(Runnable runnable) {
                return ExecutorHelper.newThread(function12, function1, function13, runnable);
            }
        });
    }

    public static final void handleUncaught(Function1 function1, Function1 function12, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, Thread thread, Throwable th) {
        // The filter must return a Boolean; a null or non-Boolean result throws while the
        // exception is being handled.
        if (((Boolean) function1.invoke(th)).booleanValue()) {
            function12.invoke(th);
        } else if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
