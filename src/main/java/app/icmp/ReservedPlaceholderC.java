/*
 * Declares an empty, non-final class that defines no fields or methods.
 */
package app.icmp;

public class ReservedPlaceholderC {}
