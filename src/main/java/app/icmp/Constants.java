/*
 * An empty final class with no constants or other members.
 */
package app.icmp;

public final class Constants {}
