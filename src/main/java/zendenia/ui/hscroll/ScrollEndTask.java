/*
 * Ends a page turn by clearing touchLocked and scrolling. GestureHandler then accepts flings again
 * and starts drags only from the edge strip.
 */
package zendenia.ui.hscroll;

/**
 * Ends a page turn: the view takes touches and page changes again.
 */
final class ScrollEndTask implements Runnable {
	private final HScrollView view;

	ScrollEndTask(HScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.touchLocked = false;
		view.scrolling = false;
	}
}
