package zendenia.mitetra.home;

/**
 * Shows a download whose conversion starts on the list.
 */
final class PostProcessRunnable implements Runnable {
	private final MiteTra mate;

	PostProcessRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (mate.videoListAdapter != null) {
			mate.videoListAdapter.notifyDataSetChanged();
		}
	}
}
