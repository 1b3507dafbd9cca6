/*
 * Pauses the main web view while an ad is shown and resumes it when the ad closes. An ad click is
 * sent as an "ad"/"click" event only when a tracker exists.
 */
package zendenia.mitetra.home;

import app.ads.AdManager;
import app.utils.ReflectionUtils;

/**
 * While a full-screen ad shows, the page's browser is paused.
 */
final class MainAdListener implements AdManager.SlotListener {
	private final MiteTra mate;

	MainAdListener(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onAdShown(int type) {
		ReflectionUtils.pauseWebView(mate.webView);
	}

	@Override
	public void onAdClosed2(int type) {
		ReflectionUtils.resumeWebView(mate.webView);
	}

	@Override
	public void onAdClicked2(int type) {
		if (mate.tracker != null) {
			mate.tracker.sendEvent("ad", "click");
		}
	}
}
