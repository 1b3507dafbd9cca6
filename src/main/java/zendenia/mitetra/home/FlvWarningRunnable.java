/*
 * Acts as both the trigger and the OK callback. Its first run stores the "no_again_warning_flv"
 * flag and shows the confirmation with itself as the action, and any later run plays the item with
 * the given play type.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * Once: warns that FLV files need a player that knows them, then plays on OK.
 */
final class FlvWarningRunnable implements Runnable {
	private final MiteTra mate;
	private final MediaItem item;
	private final int playType;
	private boolean asked;

	FlvWarningRunnable(MiteTra mate, MediaItem item, int playType) {
		this.mate = mate;
		this.item = item;
		this.playType = playType;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			mate.prefs.edit().putBoolean("no_again_warning_flv", true).commit();
			mate.showConfirm(R.string.com_warn_flv, this);
		} else {
			mate.playDownload(item, playType);
		}
	}
}
