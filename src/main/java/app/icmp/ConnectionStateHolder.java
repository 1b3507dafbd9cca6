/*
 * Holds the latest connection state, starting from ConnectionState.Companion.create(), plus an
 * optional listener for available, lost and error events.
 */
package app.icmp;

public final class ConnectionStateHolder {

    public Listener listener;


    public ConnectionState state = ConnectionState.Companion.create();

    public interface Listener {

        void onAvailable(ConnectionState state);

        void onLost(ConnectionState state);

        void onError(ConnectionState state);
    }
}
