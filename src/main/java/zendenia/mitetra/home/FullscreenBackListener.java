/*
 * Click handler that asks the main screen's web view to leave fullscreen, and does nothing else.
 */
package zendenia.mitetra.home;

import android.view.View;

/**
 * The back button of the fullscreen toolbar leaves the page's fullscreen video.
 */
final class FullscreenBackListener implements View.OnClickListener {
	private final MiteTra mate;

	FullscreenBackListener(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onClick(View v) {
		mate.webView.exitFullscreen();
	}
}
