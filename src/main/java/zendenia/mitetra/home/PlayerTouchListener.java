/*
 * While video shows, any touch passes 3000 ms to the manager's access$3900. Returning false lets
 * the touch reach other handlers too.
 */
package zendenia.mitetra.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the controls over the video keeps them up for another 3 s.
 */
class PlayerTouchListener implements View.OnTouchListener {
	private final MediaPlayerManager manager;

	PlayerTouchListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (manager.isVideoShowing()) {
			MediaPlayerManager.access$3900(manager, 3000);
		}
		return false;
	}
}
