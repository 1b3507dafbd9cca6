/*
 * Saves the shown flag before the toast. The runnable never reads the flag itself, so it shows the
 * toast every time it runs.
 */
package zendenia.mitetra.home;

/**
 * Tells once that the desktop site is shown.
 */
final class DesktopNoticeRunnable implements Runnable {
	private final MiteTra mate;

	DesktopNoticeRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		mate.prefs.edit().putBoolean("l_na_w01", true).commit();
		mate.showToast(R.string.com_notice_desktop);
	}
}
