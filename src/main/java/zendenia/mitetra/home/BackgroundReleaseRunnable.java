/*
 * The screen finishes only if, when this runs, it is neither resumed nor already destroyed, so
 * coming back to the app in time cancels the effect.
 */
package zendenia.mitetra.home;

/**
 * Four minutes in the background: the screen closes, so the service may end when idle.
 */
final class BackgroundReleaseRunnable implements Runnable {
	private final MiteTra mate;

	BackgroundReleaseRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		if (!mate.resumed && !mate.destroyed) {
			mate.finish();
		}
	}
}
