/*
 * Maps the bar's 0 to 100 onto the item's duration. For example, 50 of 240,000 ms seeks to 120,000
 * ms.
 */
package zendenia.mitetra.home;

import android.widget.SeekBar;

/**
 * Seeks to the dragged percentage of the running item.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final MediaPlayerManager manager;

	SeekBarListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek, so ProgressThread's own setProgress calls never cause a seek.
		// Drags while nothing plays are ignored.
		if (fromUser && manager.player != null && manager.player.isPlaying()) {
			manager.player.seekTo(manager.player.getDuration() * progress / 100);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
