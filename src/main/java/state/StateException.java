/*
 * Unchecked IllegalStateException subtype that adds no fields or constructors of its own.
 */
package state;

public final class StateException extends IllegalStateException {
}
