/*
 * Runs the final step of a caption play by handing the item's full path to MiteTra.access$3800,
 * once the ad manager finds a slot ready.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * Plays a file with captions in an external player.
 */
final class CaptionPlayTask implements Runnable {
	private final MiteTra mate;
	private final MediaItem item;

	CaptionPlayTask(MiteTra mate, MediaItem item) {
		this.mate = mate;
		this.item = item;
	}

	@Override
	public void run() {
		MiteTra.access$3800(mate, item.getFullPath());
	}
}
