/*
 * Base of PostProcessRunnable and ProgressUpdateRunnable. It does nothing while the list's adapter
 * is not yet set.
 */
package zendenia.mitetra.home;

/**
 * Redraws the download list.
 */
class RefreshRunnable implements Runnable {
	private final MiteTra mate;

	RefreshRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.videoListAdapter != null) {
			mate.videoListAdapter.notifyDataSetChanged();
		}
	}
}
