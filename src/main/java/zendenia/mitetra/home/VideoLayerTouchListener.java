/*
 * Toggles the player controls on each tap, using whether playerLayout has a child as the sign that
 * they are shown.
 */
package zendenia.mitetra.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the video shows the controls for 3 s, or hides them when they are shown.
 */
class VideoLayerTouchListener implements View.OnTouchListener {
	private final MediaPlayerManager manager;

	VideoLayerTouchListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the down event acts, so each tap toggles once. When the layout is empty, the
		// controls are added, the lock button is shown and the progress bar is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (manager.playerLayout.getChildCount() == 0) {
				manager.playerLayout.addView(manager.playerView);
				manager.controlsVisible = true;
				manager.screenLockButton.setVisibility(View.VISIBLE);
				manager.progressBar.setVisibility(View.GONE);
				MediaPlayerManager.access$3900(manager, 3000);
			} else {
				MediaPlayerManager.access$3900(manager, 0);
			}
		}
		// Returning true consumes every event, so views under the video receive none.
		return true;
	}
}
