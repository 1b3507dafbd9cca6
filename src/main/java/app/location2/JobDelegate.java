package app.location2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.h1_2;

/**
 * Forwards every Job and coroutine-context call unchanged to the wrapped delegate.
 */
public final class JobDelegate implements kotlinx.coroutines.w0_2 {
    /**
     * All state lives in the delegate; this wrapper adds no behaviour of its own.
     */
    public final kotlinx.coroutines.y_2 delegate;

    public JobDelegate(kotlinx.coroutines.y_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final kotlinx.coroutines.v_2 H(kotlinx.coroutines.x_2 child) {
        // Child attachment goes to the delegate, so cancelling the delegate also cancels the
        // children.
        return this.delegate.H(child);
    }

    @Override
    public final Object J(zh.d_2 continuation) {
        return this.delegate.J(continuation);
    }

    @Override
    public final void a(CancellationException cancellationException) {
        this.delegate.a(cancellationException);
    }

    @Override
    public final Object fold(Object initial, gi.p_2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final boolean g() {
        return this.delegate.g();
    }

    @Override
    public final zh.g_2.b_2 get(zh.g_2.c_2 key) {
        return this.delegate.get(key);
    }

    @Override
    public final zh.g_2.c_2 getKey() {
        return this.delegate.getKey();
    }

    @Override
    public final boolean h() {
        return this.delegate.h();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final Object j() {
        return this.delegate.j();
    }

    @Override
    public final CancellationException k() {
        return this.delegate.k();
    }

    @Override
    public final h1_2 m(boolean onCancelling, boolean invokeImmediately, gi.l_2 handler) {
        // Handler registration is delegated with the flags unchanged.
        return this.delegate.m(onCancelling, invokeImmediately, handler);
    }

    @Override
    public final zh.g_2 minusKey(zh.g_2.c_2 key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final zh.g_2 plus(zh.g_2 context) {
        return this.delegate.plus(context);
    }

    @Override
    public final boolean start() {
        // Returns the delegate's result: false if it was already started.
        return this.delegate.start();
    }

    @Override
    public final h1_2 x(gi.l_2 handler) {
        return this.delegate.x(handler);
    }
}
