/*
 * Unchecked exception that carries a message and the underlying exception as its cause.
 */
package app.parser;

public class WrappedParserException extends RuntimeException {
    public WrappedParserException(String message, Exception cause) {
        super(message, cause);
    }
}
