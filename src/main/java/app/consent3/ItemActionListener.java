/*
 * A one-method callback, usable as a lambda, receiving a command and item.
 */
package app.consent3;

import model.MediaItem;

/**
 * Receives the command chosen for a list item.
 */
public interface ItemActionListener {
    void onItemAction(int command, MediaItem item);
}
