/*
 * Handles gestures for the two-page HScrollView. A mostly horizontal fling turns to the other
 * page. A scroll drags the content only when it starts in the edge strip facing the other page. An
 * accepted drag sets touchLocked, so later scroll events keep dragging without the edge check
 * until ScrollEndTask clears it. While a page turn runs, every gesture is ignored.
 */
package zendenia.ui.hscroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the page on a horizontal fling, or drags it when a scroll starts at the page's edge strip.
 */
final class GestureHandler implements GestureDetector.OnGestureListener {
	private final HScrollView view;

	GestureHandler(HScrollView view, byte unused) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when horizontal speed is more than twice the vertical and horizontal
		// travel exceeds the vertical. For example, vx 900 and vy 500 fails, because 900 <= 1000.
		if (view.scrolling || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY) * 2
				|| Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		if (HScrollView.currentPage == 0 && velocityX < 0) {
			view.scrollToPage(1);
			return true;
		} else if (HScrollView.currentPage == 1 && velocityX > 0) {
			view.scrollToPage(0);
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (view.scrolling || e1 == null) {
			return false;
		}
		if (!view.touchLocked) {
			// Outside a drag, when the view rests between pages, the event is consumed without
			// moving.
			if (HScrollView.currentPage * view.pageWidth != view.getScrollX()) {
				return true;
			}
			float x = e1.getX();
			// With pageWidth 1000 and threshold 80, page 0 accepts a leftward drag (distanceX > 0)
			// that started at x > 920. Page 1 accepts a rightward drag that started at x < 80.
			if (!(HScrollView.currentPage == 0 && distanceX > 0 && x > view.pageWidth - view.swipeThreshold)
					&& !(HScrollView.currentPage == 1 && distanceX < 0 && x < view.swipeThreshold)) {
				return false;
			}
			view.touchLocked = true;
		}
		view.scrollBy((int) distanceX, 0);
		// Reports progress from 32 to 160, with the multiplication done before the integer
		// division. scrollX 0 gives 32, scrollX 500 of a width of 1000 gives 96, and a full page
		// gives 160.
		view.notifyPageChanged(32 + 128 * view.getScrollX() / view.pageWidth);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
