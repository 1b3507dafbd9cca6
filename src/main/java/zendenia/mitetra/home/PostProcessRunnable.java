/*
 * Adds no code to RefreshRunnable, so it redraws the list the same way.
 */
package zendenia.mitetra.home;

/**
 * Shows a download whose conversion starts on the list.
 */
final class PostProcessRunnable extends RefreshRunnable {

	PostProcessRunnable(MiteTra mate) {
		super(mate);
	}
}
