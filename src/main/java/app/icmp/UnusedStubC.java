/*
 * Class with no members beyond the implicit default constructor.
 */
package app.icmp;

public final class UnusedStubC {
}
