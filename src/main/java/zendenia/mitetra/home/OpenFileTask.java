/*
 * Behaves exactly as InternalPlayTask; the subclass adds nothing but its own type.
 */
package zendenia.mitetra.home;

import model.MediaItem;

/**
 * No other app opens the file: plays it in the app's own player.
 */
final class OpenFileTask extends InternalPlayTask {

	OpenFileTask(MiteTra mate, int playType, MediaItem item) {
		super(mate, playType, item);
	}
}
