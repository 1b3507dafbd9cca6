/*
 * Works with PlaylistRunnable, which stores the start index in currentIndex and registers this
 * callback when no surface is held yet.
 */
package zendenia.mitetra.home;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * Gives the video surface to the engine once it exists and starts the waiting list; pauses the
 * video when the surface goes.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	private final MediaPlayerManager manager;

	SurfaceCallback(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A surface that is already held is kept, so a second registration of this callback does
		// not restart playback.
		if (manager.player == null || manager.player.surfaceHolder != null) {
			return;
		}
		manager.player.surfaceHolder = holder;
		holder.setKeepScreenOn(true);
		if (manager.isVideoShowing() && manager.pauseButton.getVisibility() == View.GONE) {
			manager.player.playIndex(manager.player.currentIndex);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (manager.player == null) {
			return;
		}
		if (manager.isVideoShowing() && manager.player.isPlaying()) {
			manager.player.pause();
		}
		// Clearing the holder lets the next surfaceCreated take the new surface and start the
		// waiting item again.
		manager.player.surfaceHolder = null;
	}
}
