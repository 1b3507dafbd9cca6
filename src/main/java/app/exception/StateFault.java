/*
 * An IllegalStateException subtype that adds no fields or constructors.
 */
package app.exception;

public final class StateFault extends IllegalStateException {
}
