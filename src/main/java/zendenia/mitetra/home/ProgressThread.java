/*
 * A background loop posts one UI update per second while isPlaybackActive holds. The update itself
 * returns early unless isPlaying, so the bar and times stay unchanged while loading. An interrupt
 * ends the loop quietly.
 */
package zendenia.mitetra.home;

import android.text.format.DateUtils;

/**
 * Updates the seek bar and the times once a second while the engine plays or loads.
 */
class ProgressThread extends Thread {
	private final MediaPlayerManager manager;

	ProgressThread(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Runnable update = new Runnable() {
			@Override
			public void run() {
				if (manager.player == null || manager.seekBar == null || !manager.player.isPlaying()) {
					return;
				}
				int duration = manager.player.getDuration();
				int position = manager.player.getCurrentPosition();
				// 100L keeps the product in long range. For example, position 90,000 ms of 360,000
				// ms gives 25, and a zero duration gives 0.
				int percent = duration > 0 ? (int) (100L * position / duration) : 0;
				manager.seekBar.setProgress(percent);
				manager.progressBar.setProgress(percent);
				// formatElapsedTime takes seconds, so 90,000 ms shows as 01:30.
				manager.durationView.setText(DateUtils.formatElapsedTime(duration / 1000));
				manager.currentTimeView.setText(DateUtils.formatElapsedTime(position / 1000));
			}
		};
		try {
			while (manager.player != null && manager.player.isPlaybackActive()) {
				manager.activity.runOnUiThread(update);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
		}
	}
}
