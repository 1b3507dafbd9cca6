/*
 * Decides a headset-hook gesture from the manager's press counter. A count of 0 toggles between
 * pause and play, 1 skips forward and anything larger skips back, each with its own beep. The
 * manager's access$3600 and access$3800 steps run afterwards, even when there is no player.
 */
package zendenia.mitetra.home;

import android.view.View;

/**
 * Runs one second after the first headset-hook press: one press toggles play/pause, two go to
 * the next item, more to the previous one.
 */
class HeadsetHookRunnable implements Runnable {
	private final MediaPlayerManager manager;

	HeadsetHookRunnable(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.player != null) {
			if (manager.keyPressCount == 0) {
				manager.playBeep(0);
				if (manager.player.isPlaying()) {
					manager.pausePlayback();
				} else {
					manager.showPlayer(manager.player.playlist.index);
					manager.startPlayback();
				}
			} else {
				int step = manager.keyPressCount == 1 ? 1 : -1;
				manager.playBeep(step == 1 ? 1 : 2);
				manager.pauseButton.setVisibility(View.GONE);
				manager.showPlayer(manager.player.playlist.index);
				manager.player.skip(step);
			}
		}
		MediaPlayerManager.access$3600(manager);
		MediaPlayerManager.access$3800(manager);
	}
}
