/*
 * Declares an empty final class with no fields or methods.
 */
package app.icmp;

public final class ProbeStub {
}
