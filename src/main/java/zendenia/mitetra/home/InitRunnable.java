/*
 * Posted work that calls initialize on the main screen when run.
 */
package zendenia.mitetra.home;

/**
 * Runs MiteTra's initialize() once the screen is up.
 */
final class InitRunnable implements Runnable {
	private final MiteTra mate;

	InitRunnable(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		mate.initialize();
	}
}
