package zendenia.mitetra.home;

import android.content.Intent;

/**
 * The converter's result: shows its message and refreshes the list.
 */
final class ExternalIntentRunnable implements Runnable {
	private final MiteTra mate;
	private final Intent intent;

	ExternalIntentRunnable(MiteTra mate, Intent intent) {
		this.mate = mate;
		this.intent = intent;
	}

	@Override
	public void run() {
		mate.showToast(intent.getStringExtra("msg"));
		mate.postRefresh();
	}
}
