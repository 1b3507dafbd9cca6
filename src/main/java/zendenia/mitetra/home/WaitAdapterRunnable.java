/*
 * Checks ready when it runs, not when it is posted. If the service connected in between, the real
 * adapter is not replaced by the wait row.
 */
package zendenia.mitetra.home;

import android.widget.ArrayAdapter;

/**
 * Shows the "please wait" row on the list until the download service is connected.
 */
final class WaitAdapterRunnable implements Runnable {
	private final MiteTra mate;
	private final ArrayAdapter<String> adapter;

	WaitAdapterRunnable(MiteTra mate, ArrayAdapter<String> adapter) {
		this.mate = mate;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (mate.listView != null && !mate.ready) {
			mate.listView.setAdapter(adapter);
		}
	}
}
