/*
 * Holds a single Logger2 reference passed in at construction.
 */
package app.icmp;

public final class ProbeHolder {

    public final Logger2 baseQueue;

    public ProbeHolder(Logger2 baseQueue) {
        this.baseQueue = baseQueue;
    }
}
