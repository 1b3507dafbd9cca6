/*
 * Called when the exit question is cancelled without a button. It runs only the screen's
 * access$800 step, the same step both buttons run first.
 */
package zendenia.mitetra.home;

import android.content.DialogInterface;

/**
 * The exit question was dismissed: Back may ask again.
 */
final class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
	private final MiteTra mate;

	ExitDialogCancelListener(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		MiteTra.access$800(mate);
	}
}
