/*
 * Applies one playback state to the manager's views. Buffering shows the title, a loading label
 * and reset bars. Playing hides the spinner and fits the video. STATE_NONE hides the player and
 * unregisters the media-button receiver. Every other state shows the play icon.
 */
package zendenia.mitetra.home;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

/**
 * Shows the engine's new playback state on the player: loading, playing (the video is fitted to
 * the screen), paused or stopped, or gone when the list has ended.
 */
class PlaybackEventRunnable implements Runnable {
	private final MediaPlayerManager manager;
	private final int state;

	PlaybackEventRunnable(MediaPlayerManager manager, int state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		// With a destroyed screen, no player or released views there is nothing to update.
		if (manager.activity.destroyed || manager.player == null || manager.playButton == null) {
			return;
		}
		switch (state) {
		case PlaybackStateCompat.STATE_BUFFERING:
			// The pause icon shows while loading, since playback is already under way.
			manager.playButton.setImageResource(R.drawable.ic_media_pause);
			manager.titleView.setText(manager.player.getCurrentTitle());
			manager.durationView.setText("(" + manager.activity.getString(R.string.w_loading) + "...)");
			manager.currentTimeView.setText("");
			manager.seekBar.setProgress(0);
			manager.progressBar.setProgress(0);
			manager.progressView.setVisibility(View.VISIBLE);
			manager.textView.setVisibility(View.VISIBLE);
			break;
		case PlaybackStateCompat.STATE_PLAYING:
			manager.playButton.setImageResource(R.drawable.ic_media_pause);
			manager.progressView.setVisibility(View.GONE);
			manager.textView.setVisibility(View.GONE);
			manager.fitVideoSize();
			break;
		case PlaybackStateCompat.STATE_NONE:
			manager.progressView.setVisibility(View.GONE);
			manager.textView.setVisibility(View.GONE);
			manager.hidePlayer();
			MediaButtonIntentReceiver.unregister(manager.activity);
			break;
		default:
			manager.playButton.setImageResource(R.drawable.ic_media_play);
			break;
		}
	}
}
