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
    public final kotlinx.coroutines.ChildHandle attachChild(kotlinx.coroutines.ChildJob child) {
        // Child attachment goes to the delegate, so cancelling the delegate also cancels the
        // children.
        return this.delegate.attachChild(child);
    }

    @Override
    public final Object await(kotlin.coroutines.Continuation continuation) {
        return this.delegate.await(continuation);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        this.delegate.cancel(cancellationException);
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final boolean isActive() {
        return this.delegate.isActive();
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
    public final boolean isCompleted() {
        return this.delegate.isCompleted();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final Object getCompleted() {
        return this.delegate.getCompleted();
    }

    @Override
    public final CancellationException getCancellationException() {
        return this.delegate.getCancellationException();
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, kotlin.jvm.functions.Function1 handler) {
        // Handler registration is delegated with the flags unchanged.
        return this.delegate.invokeOnCompletion(onCancelling, invokeImmediately, handler);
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
    public final DisposableHandle invokeOnCompletion(kotlin.jvm.functions.Function1 handler) {
        return this.delegate.invokeOnCompletion(handler);
    }

    @Override
    public final kotlinx.coroutines.selects.SelectClause1 getOnAwait() {
        return this.delegate.getOnAwait();
    }

    @Override
    public final Throwable getCompletionExceptionOrNull() {
        return this.delegate.getCompletionExceptionOrNull();
    }

    @Override
    public final kotlinx.coroutines.Job getParent() {
        return this.delegate.getParent();
    }

    @Override
    public final kotlin.sequences.Sequence getChildren() {
        return this.delegate.getChildren();
    }

    @Override
    public final Object join(kotlin.coroutines.Continuation continuation) {
        return this.delegate.join(continuation);
    }

    @Override
    public final kotlinx.coroutines.selects.SelectClause0 getOnJoin() {
        return this.delegate.getOnJoin();
    }

    @Override
    public final kotlinx.coroutines.Job plus(kotlinx.coroutines.Job other) {
        return this.delegate.plus(other);
    }
}
