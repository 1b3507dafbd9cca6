/*
 * Empty final class with no declared fields, constructors or methods.
 */
package app.icmp;

public final class ReservedSlot {}
