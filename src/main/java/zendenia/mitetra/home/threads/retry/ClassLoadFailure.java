/*
 * Checked reflective-operation exception that wraps a ClassNotFoundException as its cause.
 */
package zendenia.mitetra.home.threads.retry;

public final class ClassLoadFailure extends ReflectiveOperationException {
    public ClassLoadFailure(ClassNotFoundException classNotFoundException) {
        super((Throwable) classNotFoundException);
    }
}
