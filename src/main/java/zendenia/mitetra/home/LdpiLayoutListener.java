/*
 * Removes itself on the first layout pass so that it runs only once, then has the scroll view
 * recompute its sizes for the screen.
 */
package zendenia.mitetra.home;

import android.view.ViewTreeObserver;

/**
 * On small screens, fits the two pages to the screen once the layout is done.
 */
final class LdpiLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final MiteTra mate;

	LdpiLayoutListener(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onGlobalLayout() {
		mate.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		mate.scrollView.updateSizes(mate);
	}
}
