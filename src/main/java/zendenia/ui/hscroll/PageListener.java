/*
 * Callback through which the scroll view reports a single int when its page changes.
 */
package zendenia.ui.hscroll;

/**
 * Told which page the scroll view turns to.
 */
public interface PageListener {
	void onPageChanged(int page);
}
