/*
 * Posted work that shows the home notice string as a toast.
 */
package zendenia.mitetra.home;

/**
 * Shows the home page notice.
 */
final class HomeNoticeRunnable implements Runnable {
	private final MiteTra mate;

	HomeNoticeRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		mate.showToast(R.string.com_notice_home);
	}
}
