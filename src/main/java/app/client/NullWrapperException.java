/*
 * Unchecked exception that carries a NullPointerException as its cause.
 */
package app.client;

public final class NullWrapperException extends RuntimeException {
    public NullWrapperException(NullPointerException nullPointerException) {
        super(nullPointerException);
    }
}
