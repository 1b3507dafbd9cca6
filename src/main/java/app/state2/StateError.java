/*
 * An IllegalStateException subtype with no fields or custom constructor.
 */
package app.state2;

public final class StateError extends IllegalStateException {
}
