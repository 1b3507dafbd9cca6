/*
 * Reads two preference strings off the UI thread. Each step is skipped when its key is absent, and
 * the ad is handled before the message.
 */
package zendenia.mitetra.home;

/**
 * After the start: installs the promoted app's ad and shows the ad message the settings hold.
 */
final class StartupThread extends Thread {
	private final MiteTra mate;

	StartupThread(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		String ad = mate.prefs.getString("x.ad", null);
		if (ad != null) {
			mate.installAd(ad);
		}
		String message = mate.prefs.getString("x.msg", null);
		if (message != null) {
			mate.showAdMessage(message);
		}
	}
}
