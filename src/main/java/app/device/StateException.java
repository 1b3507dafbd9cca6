/*
 * An IllegalStateException subtype with no added state.
 */
package app.device;

public final class StateException extends IllegalStateException {

}
