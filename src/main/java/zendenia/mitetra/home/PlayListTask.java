/*
 * Posted work that streams the video list in the given format through the media player manager,
 * always with play type 1.
 */
package zendenia.mitetra.home;

import java.util.ArrayList;

import model.VideoInfo;

/**
 * Streams the videos in the app's own player.
 */
final class PlayListTask implements Runnable {
	private final MiteTra mate;
	private final ArrayList<VideoInfo> itemList;
	private final int formatCode;

	PlayListTask(MiteTra mate, ArrayList<VideoInfo> itemList, int formatCode) {
		this.mate = mate;
		this.itemList = itemList;
		this.formatCode = formatCode;
	}

	@Override
	public void run() {
		mate.mediaPlayerManager.play(1, itemList, formatCode);
	}
}
