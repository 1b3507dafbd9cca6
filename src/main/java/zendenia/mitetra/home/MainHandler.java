/*
 * A Handler bound to the main looper, so its messages run on the UI thread. clearMessage drops
 * every pending message with one what code.
 */
package zendenia.mitetra.home;

import android.os.Handler;

/**
 * The main screen's handler on the UI thread.
 */
public final class MainHandler extends Handler {

	MainHandler(MiteTra mate) {
		super(mate.getMainLooper());
	}

	final void clearMessage(int what) {
		removeMessages(what);
	}
}
