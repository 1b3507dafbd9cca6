/*
 * Builds a dialog, so it must run on the UI thread. The OK button has no listener and only closes
 * the message.
 */
package zendenia.mitetra.home;

import android.app.AlertDialog;

/**
 * Shows a message with an OK button.
 */
final class AlertRunnable implements Runnable {
	private final MiteTra mate;
	private final String message;

	AlertRunnable(MiteTra mate, String message) {
		this.mate = mate;
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(mate).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
