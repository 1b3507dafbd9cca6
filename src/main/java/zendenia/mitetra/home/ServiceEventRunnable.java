/*
 * The extra's msg string is shown only when an extra comes. postRefresh is called in every case,
 * so an event without an extra just redraws the list.
 */
package zendenia.mitetra.home;

import android.os.Bundle;

import model.MediaItem;

/**
 * A message of the service: shown as a toast, and the list is redrawn.
 */
final class ServiceEventRunnable implements Runnable {
	private final MiteTra mate;
	private final Bundle extra;

	ServiceEventRunnable(MiteTra mate, MediaItem item, Bundle extra) {
		this.mate = mate;
		this.extra = extra;
	}

	@Override
	public void run() {
		if (extra != null) {
			mate.showToast(extra.getString("msg"));
		}
		mate.postRefresh();
	}
}
