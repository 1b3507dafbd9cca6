/*
 * Declares an empty final class with no members of its own.
 */
package app.icmp;

public final class PlaceholderTypeBc {}
