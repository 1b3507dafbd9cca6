/*
 * Unchecked IllegalStateException subtype with only the default constructor, so instances carry no
 * message or cause.
 */
package app.error4;

public final class InvalidStateException extends IllegalStateException {
}
