/*
 * Holds the video layer view found at construction; hide sets it gone. release drops both
 * references, so expand and hide must not be called after it.
 */
package zendenia.mitetra.home;

import android.view.View;

/**
 * The full-screen video layer; expand shows the playing video on it.
 */
final class FullscreenHelper {
	private MiteTra mate;
	View panel;

	FullscreenHelper(MiteTra mate) {
		this.mate = mate;
		panel = mate.findViewById(R.id.main_layer_videoview);
	}

	final void expand() {
		mate.mediaPlayerManager.showPlayer(1);
	}

	final void hide() {
		panel.setVisibility(View.GONE);
	}

	final void release() {
		panel = null;
		mate = null;
	}
}
