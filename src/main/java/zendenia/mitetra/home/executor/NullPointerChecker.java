/*
 * Filter function that returns true only when its argument is a NullPointerException or a subclass
 * of it. It returns false for null or any other value, boxed as a Boolean.
 */
package zendenia.mitetra.home.executor;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NullPointerChecker extends Lambda implements Function1 {
    public static final NullPointerChecker INSTANCE = new NullPointerChecker();

    public NullPointerChecker() {
        super(1);
    }

    @Override
    public final Object invoke(Object th) {
        return th instanceof NullPointerException;
    }

}
