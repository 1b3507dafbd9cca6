/*
 * Runs twice. The first run records the warning as shown and opens a confirm dialog with itself as
 * the OK action. When OK runs it again, it queues the play behind the ad.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * Once: tells that captions need an external player, then plays after the ad on OK.
 */
final class CaptionWarningRunnable implements Runnable {
	private final MiteTra mate;
	private final MediaItem item;
	private boolean asked;

	CaptionWarningRunnable(MiteTra mate, MediaItem item) {
		this.mate = mate;
		this.item = item;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			mate.prefs.edit().putBoolean("l_cap.c", true).commit();
			mate.showConfirm(R.string.com_warn_caption, this);
		} else {
			mate.adManager.runWhenSlotReady(new CaptionPlayTask(mate, item));
		}
	}
}
