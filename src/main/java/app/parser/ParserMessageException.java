/*
 * Unchecked exception that carries only a message string.
 */
package app.parser;

public class ParserMessageException extends RuntimeException {
    public ParserMessageException(String message) {
        super(message);
    }
}
