/*
 * Runs on the UI thread. access$1900 is called only when a dialog was open, as
 * ProgressCancelListener does on cancel, and the redraw needs only the adapter.
 */
package zendenia.mitetra.home;

/**
 * Closes the progress dialog and redraws the list.
 */
final class UiUpdateRunnable implements Runnable {
	private final MiteTra mate;

	UiUpdateRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.progressDialog != null) {
			mate.progressDialog.dismiss();
			MiteTra.access$1900(mate);
		}
		if (mate.videoListAdapter != null) {
			mate.videoListAdapter.notifyDataSetChanged();
		}
	}
}
