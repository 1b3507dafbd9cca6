// Stand-in for the network-measurement SDK's framework exception, which wraps the exception behind it.
package com.raltatia.sdk.framework;

public class TUException extends RuntimeException {
    private final Exception exception;

    public TUException(Exception exception) {
        super(exception);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
