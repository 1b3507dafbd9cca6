/*
 * Runs when the user cancels the analysis progress dialog. It calls MiteTra.access$1900, the same
 * call UiUpdateRunnable makes after dismissing that dialog.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * A cancelled progress dialog is forgotten, so a new analysis may start.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final MiteTra mate;

	ProgressCancelListener(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		MiteTra.access$1900(mate);
	}
}
