/*
 * Ends the slide-out of the full controls by moving the shared player view from the full layout
 * into the mini layout. It then switches the widget set to the mini bar.
 */
package zendenia.mitetra.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the full controls have slid out, shows the player again as the mini bar (title, play
 * button and progress line).
 */
class ControlsHideAnimationListener implements Animation.AnimationListener {
	private final MediaPlayerManager manager;

	ControlsHideAnimationListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener is removed first, so a later run of the same animation does not repeat this
		// switch.
		animation.setAnimationListener(null);
		MediaPlayerManager.access$4500(manager);
		// With no full layout left there is nothing to move, so only
		// MediaPlayerManager.access$4500 takes effect.
		if (manager.playerLayout == null) {
			return;
		}
		manager.progressBar.setVisibility(View.VISIBLE);
		manager.playButton2.setVisibility(View.VISIBLE);
		// The title is pushed right by the play button's width so the button does not cover it.
		// For example, a left padding of 16 and a 48-pixel button give 64.
		manager.titleView.setPadding(manager.titlePaddingLeft + manager.playButton2.getWidth(), manager.titleView.getPaddingTop(), manager.titleView.getPaddingRight(), manager.titleView.getPaddingBottom());
		manager.seekBar.setVisibility(View.GONE);
		manager.buttonLayer.setVisibility(View.GONE);
		manager.repeatButton.setVisibility(View.GONE);
		manager.durationView.setVisibility(View.GONE);
		manager.currentTimeView.setVisibility(View.GONE);
		manager.playerLayout.removeView(manager.playerView);
		// The view is added only while the mini layout is empty, so a second end event cannot add
		// it twice, and controlsVisible changes only then.
		if (manager.minPlayerLayout.getChildCount() == 0) {
			manager.minPlayerLayout.addView(manager.playerView);
			manager.controlsVisible = true;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
