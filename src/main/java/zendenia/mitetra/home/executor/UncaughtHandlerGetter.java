/*
 * Function that casts its argument to Thread and returns that thread's current uncaught-exception
 * handler. The executor calls it once per new thread to capture the handler it wraps. A non-Thread
 * argument throws ClassCastException.
 */
package zendenia.mitetra.home.executor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class UncaughtHandlerGetter extends Lambda implements Function1 {
    public static final UncaughtHandlerGetter INSTANCE = new UncaughtHandlerGetter();

    public UncaughtHandlerGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object thread) {
        return ((Thread) thread).getUncaughtExceptionHandler();
    }

}
