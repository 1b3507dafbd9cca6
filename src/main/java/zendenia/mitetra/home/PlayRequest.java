/*
 * Only the first onResult counts: it turns the video into a list through the screen's access$3900
 * and requests playback. The content passed in is ignored, and later calls do nothing.
 */
package zendenia.mitetra.home;

import model.VideoInfo;

/**
 * A request to stream the page's video in the app's player; the first result starts it.
 */
final class PlayRequest {
	private final MiteTra mate;
	private final VideoInfo info;
	private final int formatCode;
	private boolean started;

	PlayRequest(MiteTra mate, VideoInfo info, int formatCode) {
		this.mate = mate;
		this.info = info;
		this.formatCode = formatCode;
	}

	final void onResult(String content) {
		if (!started) {
			started = true;
			mate.requestPlayList(MiteTra.access$3900(info), formatCode);
		}
	}
}
