/*
 * Behaves exactly as RefreshRunnable; only the class name differs.
 */
package zendenia.mitetra.home;

/**
 * Shows a finished download on the list.
 */
final class DownloadCompletedRunnable extends RefreshRunnable {

	DownloadCompletedRunnable(MiteTra mate) {
		super(mate);
	}
}
