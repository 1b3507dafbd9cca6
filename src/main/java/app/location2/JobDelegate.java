package app.location2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.DisposableHandle;

/**
 * Forwards every Job and coroutine-context call unchanged to the wrapped delegate.
 */
public final class JobDelegate implements kotlinx.coroutines.Deferred {
    /**
     * All state lives in the delegate; this wrapper adds no behaviour of its own.
     */
    public final kotlinx.coroutines.CompletableDeferred delegate;

    public JobDelegate(kotlinx.coroutines.CompletableDeferred delegate) {
        this.delegate = delegate;
    }

    @Override
    public final kotlinx.coroutines.ChildHandle H(kotlinx.coroutines.ChildJob child) {
        // Child attachment goes to the delegate, so cancelling the delegate also cancels the
        // children.
        return this.delegate.H(child);
    }

    @Override
    public final Object J(kotlin.coroutines.Continuation continuation) {
        return this.delegate.J(continuation);
    }

    @Override
    public final void a(CancellationException cancellationException) {
        this.delegate.a(cancellationException);
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final boolean g() {
        return this.delegate.g();
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Key getKey() {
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
    public final DisposableHandle m(boolean onCancelling, boolean invokeImmediately, kotlin.jvm.functions.Function1 handler) {
        // Handler registration is delegated with the flags unchanged.
        return this.delegate.m(onCancelling, invokeImmediately, handler);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return this.delegate.plus(context);
    }

    @Override
    public final boolean start() {
        // Returns the delegate's result: false if it was already started.
        return this.delegate.start();
    }

    @Override
    public final DisposableHandle x(kotlin.jvm.functions.Function1 handler) {
        return this.delegate.x(handler);
    }
}
