/*
 * Hides the lock button, detaches the player view and clears controlsVisible.
 */
package zendenia.mitetra.home;

import android.view.View;

/**
 * Takes the controls off the video; only the latest scheduled one acts.
 */
class HideControlsRunnable implements Runnable {
	private final MediaPlayerManager manager;

	HideControlsRunnable(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// A run whose instance is no longer the manager's hideRunnable is stale and does nothing,
		// as does a run after release.
		if (manager.hideRunnable != this || manager.playerLayout == null) {
			return;
		}
		manager.screenLockButton.setVisibility(View.GONE);
		manager.playerLayout.removeView(manager.playerView);
		manager.controlsVisible = false;
	}
}
