package zendenia.mitetra.home;

import model.MediaItem;

/**
 * No other app opens the file: plays it in the app's own player.
 */
final class OpenFileTask implements Runnable {
	private final MiteTra mate;
	private final int playType;
	private final MediaItem item;

	OpenFileTask(MiteTra mate, int playType, MediaItem item) {
		this.mate = mate;
		this.playType = playType;
		this.item = item;
	}

	@Override
	public void run() {
		mate.mediaPlayerManager.play(playType, item);
	}
}
