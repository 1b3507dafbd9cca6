package app.icmp;

/**
 * A generic "marker interface."
 */
public interface MarkerInterface {
}
