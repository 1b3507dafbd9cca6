package zendenia.ui;

/**
 * Asked whether a page's script dialog may be shown now.
 */
public interface ChromeHandler {
	boolean canShowDialog();
}
