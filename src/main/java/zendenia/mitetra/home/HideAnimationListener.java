/*
 * Detaches the player view from both the full and the mini layout when the slide-out ends, unless
 * controlsVisible turned true meanwhile or the layout was released. It then unhooks itself so that
 * a reused animation does not call it again.
 */
package zendenia.mitetra.home;

import android.view.animation.Animation;

/**
 * Takes the player off the screen when its slide-out ends, unless it was shown again meanwhile.
 */
class HideAnimationListener implements Animation.AnimationListener {
	private final MediaPlayerManager manager;

	HideAnimationListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!manager.controlsVisible && manager.playerLayout != null) {
			manager.playerLayout.removeView(manager.playerView);
			manager.minPlayerLayout.removeView(manager.playerView);
		}
		animation.setAnimationListener(null);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
