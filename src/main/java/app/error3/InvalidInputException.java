/*
 * An IllegalArgumentException subtype with no added state.
 */
package app.error3;

public final class InvalidInputException extends IllegalArgumentException {

}
