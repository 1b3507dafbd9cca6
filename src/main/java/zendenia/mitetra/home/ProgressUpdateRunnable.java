package zendenia.mitetra.home;

/**
 * Shows the downloads' progress on the list.
 */
final class ProgressUpdateRunnable implements Runnable {
	private final MiteTra mate;

	ProgressUpdateRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.videoListAdapter != null) {
			mate.videoListAdapter.notifyDataSetChanged();
		}
	}
}
