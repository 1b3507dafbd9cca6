/*
 * Scrolls to the left edge of the current page using the present pageWidth, so the page stays
 * aligned after the width changes. For example, page 1 at width 720 scrolls to 720.
 */
package zendenia.ui.hscroll;

/**
 * After a size change, scrolls back to the start of the current page.
 */
final class SizeChangedTask implements Runnable {
	private final HScrollView view;

	SizeChangedTask(HScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollTo(HScrollView.currentPage * view.pageWidth, 0);
	}
}
