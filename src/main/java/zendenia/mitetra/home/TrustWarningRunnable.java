/*
 * The same object serves as the confirm action. Its first run shows the dialog and flags itself,
 * so the run on OK goes to MiteTra.access$3400 with the video and format code.
 */
package zendenia.mitetra.home;

import model.VideoInfo;

/**
 * Once: warns that the source is not checked, then starts the download on OK.
 */
final class TrustWarningRunnable implements Runnable {
	private final MiteTra mate;
	private final VideoInfo info;
	private final int formatCode;
	private boolean asked;

	TrustWarningRunnable(MiteTra mate, VideoInfo info, int formatCode) {
		this.mate = mate;
		this.info = info;
		this.formatCode = formatCode;
	}

	@Override
	public void run() {
		if (!asked) {
			asked = true;
			// The preference is stored at the first run, before the user answers.
			mate.prefs.edit().putBoolean("l_na_trust", true).commit();
			mate.showConfirm(R.string.com_warn_trust, this);
		} else {
			MiteTra.access$3400(mate, info, formatCode);
		}
	}
}
