/*
 * Declares an empty final class that defines no fields or methods.
 */
package app.icmp;

public final class ReservedPlaceholderD {}
