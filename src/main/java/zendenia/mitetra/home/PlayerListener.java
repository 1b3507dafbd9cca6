/*
 * Callbacks from the playback engine: one for each new playback state and one for each error, with
 * its what and extra codes.
 */
package zendenia.mitetra.home;

/**
 * Events of the playback engine for the player screen: the new playback state, or an error's
 * two codes.
 */
public interface PlayerListener {
	void onPlaybackEvent(int state);

	void onPlaybackResult(int what, int extra);
}
