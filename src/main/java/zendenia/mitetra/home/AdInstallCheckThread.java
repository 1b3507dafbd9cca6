/*
 * Runs off the UI thread over the saved check list. It reports an install event for each entry
 * whose package is now installed, and writes back only the entries still waiting.
 */
package zendenia.mitetra.home;

import app.utils.SystemUtils;

/**
 * Checks whether an app promoted on the list ("slot:package:minute;...") was installed, and reports
 * each one once.
 */
final class AdInstallCheckThread extends Thread {
	private final MiteTra mate;
	private final String entries;

	AdInstallCheckThread(MiteTra mate, String entries) {
		this.mate = mate;
		this.entries = entries;
	}

	@Override
	public void run() {
		StringBuilder left = new StringBuilder();
		for (String entry : entries.split(";")) {
			String[] parts = entry.split(":");
			// For example, "2:pkg.a:30;5:pkg.b:10" with pkg.a installed sends event "2" and keeps
			// "5:pkg.b:10;". An entry without a colon is kept, and an empty entry is dropped.
			if (parts.length > 1 && SystemUtils.isPackageInstalled(mate, parts[1])) {
				mate.tracker.sendEvent("ad_install", parts[0]);
			} else if (entry.length() > 0) {
				left.append(entry).append(';');
			}
		}
		mate.prefs.edit().putString("l_check_ad_install", left.toString()).commit();
	}
}
