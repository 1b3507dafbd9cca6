/*
 * Function that casts its argument to Thread and returns that thread's current uncaught-exception
 * handler, the getter role newThread expects as its first argument.
 */
package zendenia.mitetra.home.threads;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class UncaughtHandlerFetcher extends Lambda implements Function1 {
    public static final UncaughtHandlerFetcher INSTANCE = new UncaughtHandlerFetcher();

    public UncaughtHandlerFetcher() {
        super(1);
    }

    @Override
    public final Object invoke(Object thread) {
        return ((Thread) thread).getUncaughtExceptionHandler();
    }

}
