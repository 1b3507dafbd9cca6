/*
 * Wraps a PlaybackDao by giving it to the DelegatingTable superclass and also keeping it in the
 * public payload field.
 */
package app.error;

import app.network.DelegatingTable;
import app.playback2.PlaybackDao;

public final class ErrorState extends DelegatingTable {
    public final PlaybackDao payload;

    public ErrorState(PlaybackDao playbackDao) {
        super(playbackDao);
        this.payload = playbackDao;
    }
}
