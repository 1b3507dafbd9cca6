/*
 * Acts as both the trigger and the OK callback. The first run saves "l_ui.iplay.c" and shows the
 * player intro with itself as the action. Later runs pass the list and format code to the screen's
 * access$4000 step.
 */
package zendenia.mitetra.home;

import java.util.ArrayList;

import model.VideoInfo;

/**
 * Once, before the first stream: introduces the player, then plays on OK.
 */
final class PlayerIntroRunnable implements Runnable {
	private final MiteTra mate;
	private final ArrayList<VideoInfo> itemList;
	private final int formatCode;
	private boolean asked;

	PlayerIntroRunnable(MiteTra mate, ArrayList<VideoInfo> itemList, int formatCode) {
		this.mate = mate;
		this.itemList = itemList;
		this.formatCode = formatCode;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			mate.prefs.edit().putBoolean("l_ui.iplay.c", true).commit();
			mate.showConfirm(R.string.vplayer_intro, this);
		} else {
			MiteTra.access$4000(mate, itemList, formatCode);
		}
	}
}
