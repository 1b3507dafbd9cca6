/*
 * Unchecked exception that carries only a message string.
 */
package app.parser;

public class ParserStateException extends RuntimeException {
    public ParserStateException(String message) {
        super(message);
    }
}
