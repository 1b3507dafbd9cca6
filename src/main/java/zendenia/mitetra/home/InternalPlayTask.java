/*
 * Posted work that passes the play type and the item to the media player manager's play.
 * OpenFileTask reuses it without change.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * Plays a file in the app's own player.
 */
class InternalPlayTask implements Runnable {
	private final MiteTra mate;
	private final int playType;
	private final MediaItem item;

	InternalPlayTask(MiteTra mate, int playType, MediaItem item) {
		this.mate = mate;
		this.playType = playType;
		this.item = item;
	}

	@Override
	public void run() {
		mate.mediaPlayerManager.play(playType, item);
	}
}
