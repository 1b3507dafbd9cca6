package app.network;

import app.base.ErrorState;

/**
 * Callbacks for a lost connection and for a changed ErrorState.
 */
public interface ConnectionListener {
    void onDisconnected();

    void onStateChanged(ErrorState state);
}
