/*
 * Thin static wrappers over the deprecated AudioManager media-button calls, each with the
 * deprecation warning suppressed.
 */
package zendenia.media;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Routes the hardware media buttons to a receiver component of the app.
 */
public class AudioRouter {

	@SuppressWarnings("deprecation")
	public static void registerReceiver(AudioManager am, ComponentName receiver) {
		// Pass the same ComponentName to unregisterReceiver later, so that the call removes this
		// receiver.
		am.registerMediaButtonEventReceiver(receiver);
	}

	@SuppressWarnings("deprecation")
	public static void unregisterReceiver(AudioManager am, ComponentName receiver) {
		am.unregisterMediaButtonEventReceiver(receiver);
	}
}
