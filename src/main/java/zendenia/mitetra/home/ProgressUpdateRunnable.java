/*
 * Adds no code to RefreshRunnable and behaves exactly like it.
 */
package zendenia.mitetra.home;

/**
 * Shows the downloads' progress on the list.
 */
final class ProgressUpdateRunnable extends RefreshRunnable {

	ProgressUpdateRunnable(MiteTra mate) {
		super(mate);
	}
}
