/*
 * Serves as both the trigger and the OK callback. The first run saves
 * "vplayer_warn_hd_stream_checked" and shows the HD-stream confirmation with itself as the action,
 * and every later run plays the list in the given format.
 */
package zendenia.mitetra.home;

import java.util.ArrayList;

import model.VideoInfo;

/**
 * Once: warns that HD streams need a fast network, then plays on OK.
 */
final class HdStreamWarningRunnable implements Runnable {
	private final MiteTra mate;
	private final ArrayList<VideoInfo> itemList;
	private final int formatCode;
	private boolean asked;

	HdStreamWarningRunnable(MiteTra mate, ArrayList<VideoInfo> itemList, int formatCode) {
		this.mate = mate;
		this.itemList = itemList;
		this.formatCode = formatCode;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			mate.prefs.edit().putBoolean("vplayer_warn_hd_stream_checked", true).commit();
			mate.showConfirm(R.string.vplayer_warn_hd_stream, this);
		} else {
			mate.playList(itemList, formatCode);
		}
	}
}
