/*
 * Implemented by pages that draw themselves darkened by an alpha value and that can free their
 * resources.
 */
package zendenia.ui.hscroll;

/**
 * A page that can be drawn darkened.
 */
public interface Dimmable {
	void setDimAlpha(int alpha);

	void release();
}
