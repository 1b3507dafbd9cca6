/*
 * Kotlin one-argument function object that accepts any value, ignores it and returns Unit;
 * ExecutorFactory passes its single instance as the sink, so filtered uncaught exceptions are
 * dropped.
 */
package zendenia.mitetra.home.executor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ExceptionIgnorer extends Lambda implements Function1 {
    public static final ExceptionIgnorer INSTANCE = new ExceptionIgnorer();

    public ExceptionIgnorer() {
        super(1);
    }

    @Override
    public final Object invoke(Object th) {
        return Unit.INSTANCE;
    }

}
