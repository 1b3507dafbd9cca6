/*
 * Runs off the UI thread. Only the confirm dialog is posted to the UI thread.
 */
package zendenia.mitetra.home;

import app.http.HttpFetcher;
import config.AppConfig;

/**
 * Reads the newest version code from the app's site; a newer one offers the store page, else a
 * toast tells the app is up to date.
 */
final class UpdateCheckThread extends Thread {
	private final MiteTra mate;

	UpdateCheckThread(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void run() {
		try {
			// Any failure, including a reply that is not a number after trim, shows the web error
			// toast. For example, a reply of 42 plus a newline against versionCode 41 offers the
			// update, while 41 or less shows the up-to-date toast.
			int latest = Integer.parseInt(HttpFetcher.createDefault().fetchText(String.format("http://%s/version.jsp", AppConfig.siteHost)).trim());
			if (latest > AppConfig.versionCode) {
				mate.runOnUiThread(new Runnable() {
					public void run() {
						mate.showConfirm(R.string.com_new_version, new Runnable() {
							public void run() {
								mate.openMarket(1);
							}
						});
					}
				});
			} else {
				mate.showToast(R.string.com_latest_version);
			}
		} catch (Exception e) {
			mate.showToast(R.string.com_err_web);
		}
	}
}
