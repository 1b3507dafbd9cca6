/*
 * An IllegalStateException subtype that adds no members of its own.
 */
package app.errors;

public final class StateException extends IllegalStateException {
}
