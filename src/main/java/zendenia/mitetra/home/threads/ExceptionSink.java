/*
 * Function that accepts any value, ignores it and returns Unit; it fits the sink role in
 * ExecutorHelper, where it drops exceptions the filter accepts.
 */
package zendenia.mitetra.home.threads;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ExceptionSink extends Lambda implements Function1 {
    public static final ExceptionSink INSTANCE = new ExceptionSink();

    public ExceptionSink() {
        super(1);
    }

    @Override
    public final Object invoke(Object th) {
        return Unit.INSTANCE;
    }

}
