package zendenia.mitetra.home;

/**
 * Shows a finished download on the list.
 */
final class DownloadCompletedRunnable implements Runnable {
	private final MiteTra mate;

	DownloadCompletedRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.videoListAdapter != null) {
			mate.videoListAdapter.notifyDataSetChanged();
		}
	}
}
