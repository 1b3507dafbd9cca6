/*
 * An IllegalStateException subtype with no fields or custom constructor.
 */
package app.session;

public final class SessionStateError extends IllegalStateException {
}
