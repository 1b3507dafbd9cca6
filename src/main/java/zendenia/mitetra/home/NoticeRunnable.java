/*
 * Builds a dialog through the screen's access$4600 with the home notice text and shows it at once.
 */
package zendenia.mitetra.home;

/**
 * Shows the notice dialog.
 */
final class NoticeRunnable implements Runnable {
	private final MiteTra mate;

	NoticeRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		MiteTra.access$4600(mate, R.string.com_notice_home).show();
	}
}
