package zendenia.mitetra.home;

import android.view.View;

/**
 * The mini player's panel; expand turns it into the full-screen player.
 */
final class FullscreenHelper {
	private MiteTra mate;
	View panel;

	FullscreenHelper(MiteTra mate) {
		this.mate = mate;
		panel = mate.findViewById(R.id.main_player_layout_min);
	}

	final void expand() {
		hide();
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
