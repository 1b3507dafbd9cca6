/*
 * Plays a preloaded beep through a SoundPool with a single stream, at low volume and half speed,
 * repeating it by the button code.
 */
package zendenia.mitetra.v2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import zendenia.mitetra.home.R;

/**
 * Tells the user by a short beep that a media button was taken: once for play/pause, twice for
 * next, three times for previous.
 */
public class NotificationHelper {
	private final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private final int beepId;

	public NotificationHelper(Context context) {
		beepId = soundPool.load(context.getApplicationContext(), R.raw.beep, 1);
	}

	public void onMediaButton(int button) {
		// The loop count is the button value, so a value n plays n+1 times: 0 plays once, 1 twice
		// and 2 three times.
		soundPool.play(beepId, 0.2f, 0.2f, 1, button, 0.5f);
	}

	public void release() {
		soundPool.release();
	}
}
