/*
 * Runs as a posted task and copies the right arrow's width into the view's swipe threshold. A
 * missing arrow, or one not yet measured (width 0), leaves the threshold as it was.
 */
package zendenia.ui.hscroll;

/**
 * Once the arrow is drawn, its width becomes the edge strip where a drag may turn the page.
 */
final class ArrowHintTask implements Runnable {
	private final HScrollView view;

	ArrowHintTask(HScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.rightArrow != null && view.rightArrow.getWidth() > 0) {
			view.swipeThreshold = view.rightArrow.getWidth();
		}
	}
}
