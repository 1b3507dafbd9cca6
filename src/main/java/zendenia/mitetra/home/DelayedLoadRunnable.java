/*
 * Scrolls to page 1 only when the pager exists and still shows its first page, so a user who has
 * already moved is not pulled back.
 */
package zendenia.mitetra.home;

import zendenia.ui.hscroll.HScrollView;

/**
 * Turns to the download list.
 */
final class DelayedLoadRunnable implements Runnable {
	private final MiteTra mate;

	DelayedLoadRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.scrollView != null && HScrollView.isFirstPage()) {
			mate.scrollView.scrollToPage(1);
		}
	}
}
