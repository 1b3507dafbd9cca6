/*
 * Marker interface with no members; implementing it adds no methods.
 */
package app.icmp;

public interface EmptyMarker {
}
