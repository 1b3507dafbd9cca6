/*
 * Handles a result intent carrying an item id in "ID", a result code in "RESULT" and a text in
 * "msg". Code 0 completes and resumes the item's download, while any other code tags the item for
 * a retry.
 */
package zendenia.mitetra.home;

import android.content.Intent;

import model.MediaItem;

/**
 * The converter's result: a finished post job completes its download and leaves the pending list;
 * shows its message and refreshes the list.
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
		// A missing extra reads as -1, so an absent id finds no item and an absent result counts
		// as a failure.
		MediaItem item = mate.downloadService != null ? mate.downloadService.findItemById(intent.getIntExtra("ID", -1)) : null;
		if (item != null && intent.getIntExtra("RESULT", -1) == 0) {
			mate.downloadService.onDownloadComplete(item, true, null);
			mate.downloadService.resumeItem(item);
		} else if (item != null) {
			item.tag = mate.getString(R.string.dnlist_ask_retry_postjob); // failed: the item menu offers it again
		}
		mate.showToast(intent.getStringExtra("msg"));
		mate.postRefresh();
	}
}
