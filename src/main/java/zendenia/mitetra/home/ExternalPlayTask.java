/*
 * Posted work that passes a downloaded item and its play type to the main screen's access$3700
 * step when run.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * Opens a file in the player the system offers.
 */
final class ExternalPlayTask implements Runnable {
	private final MiteTra mate;
	private final MediaItem item;
	private final int playType;

	ExternalPlayTask(MiteTra mate, MediaItem item, int playType) {
		this.mate = mate;
		this.item = item;
		this.playType = playType;
	}

	@Override
	public void run() {
		MiteTra.access$3700(mate, item, playType);
	}
}
