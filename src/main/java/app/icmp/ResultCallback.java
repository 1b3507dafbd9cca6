/*
 * Receives a NetworkResult through its single onResult method.
 */
package app.icmp;

public interface ResultCallback {
    void onResult(NetworkResult result);
}
