/*
 * Acts as both the trigger and the OK callback. The first run saves
 * "downloader_warn_as_mp3_checked" and shows the audio-download confirmation with itself as the
 * action. Later runs hand the info and format code to the screen's access$3400 step.
 */
package zendenia.mitetra.home;

import model.VideoInfo;

/**
 * Once, before the first download: warns about audio downloads, then starts the download on OK.
 */
final class Mp3WarningRunnable implements Runnable {
	private final MiteTra mate;
	private final VideoInfo info;
	private final int formatCode;
	private boolean asked;

	Mp3WarningRunnable(MiteTra mate, VideoInfo info, int formatCode) {
		this.mate = mate;
		this.info = info;
		this.formatCode = formatCode;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			mate.prefs.edit().putBoolean("downloader_warn_as_mp3_checked", true).commit();
			mate.showConfirm(R.string.downloader_warn_as_mp3, this);
		} else {
			MiteTra.access$3400(mate, info, formatCode);
		}
	}
}
