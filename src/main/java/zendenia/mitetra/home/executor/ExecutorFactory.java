/*
 * Builds a two-thread fixed pool whose threads drop uncaught NullPointerExceptions and pass every
 * other uncaught exception to the handler each thread had at creation, if there was one.
 */
package zendenia.mitetra.home.executor;

import zendenia.mitetra.home.threads.ExecutorHelper;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorFactory {
    public static ExecutorService createExecutor() {
        return ExecutorHelper.newExecutor(2, NullPointerChecker.INSTANCE, UncaughtHandlerGetter.INSTANCE, ExceptionIgnorer.INSTANCE);
    }
}
