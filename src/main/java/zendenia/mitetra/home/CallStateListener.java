/*
 * Uses isPaused to mark a pause made by a ringing call. Going back to idle resumes playback only
 * when that mark is set and no video is showing, so playback paused by the user stays paused.
 * Player errors are swallowed, and the base class is notified for every state.
 */
package zendenia.mitetra.home;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A ringing call pauses audio playback; hanging up resumes what the call paused.
 */
class CallStateListener extends PhoneStateListener {
	private final MediaPlayerManager manager;

	CallStateListener(MediaPlayerManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		try {
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (manager.isPaused) {
					manager.isPaused = false;
					if (!manager.isVideoShowing()) {
						manager.startPlayback();
					}
				}
			} else if (state == TelephonyManager.CALL_STATE_RINGING) {
				if (!manager.isVideoShowing() && manager.player.isPlaying()) {
					manager.pausePlayback();
					manager.isPaused = true;
				}
			}
		} catch (Exception e) {
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
