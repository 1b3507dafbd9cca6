/*
 * Posted work that passes the intent to the main screen's access$2900 step when run.
 */
package zendenia.mitetra.home;

import android.content.Intent;

/**
 * Handles an intent that reaches the running screen.
 */
final class NewIntentRunnable implements Runnable {
	private final MiteTra mate;
	private final Intent intent;

	NewIntentRunnable(MiteTra mate, Intent intent) {
		this.mate = mate;
		this.intent = intent;
	}

	@Override
	public void run() {
		MiteTra.access$2900(mate, intent);
	}
}
