/*
 * Empty class; TracerouteTask creates one per task as its state.
 */
package app.icmp;

public final class TracerouteTaskState {
}
