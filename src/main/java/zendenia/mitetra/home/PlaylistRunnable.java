/*
 * Runs on the UI thread and does nothing once the activity is destroyed. Until the engine exists,
 * it posts itself again every 300 ms. After that it picks the play type, shows the matching player
 * and hands the list to the engine. A non-zero type also sets the orientation. If no surface is
 * held yet, the start index waits in currentIndex until SurfaceCallback plays it. startPlayback
 * follows in both branches.
 */
package zendenia.mitetra.home;

import android.content.pm.ActivityInfo;

import model.FolderList;

/**
 * Hands a list to the engine on the UI thread and shows the player for it; a video list waits
 * for the video surface, which then starts it (SurfaceCallback).
 */
class PlaylistRunnable implements Runnable {
	private final MediaPlayerManager manager;
	private final int type;
	private final FolderList playlist;
	private final int startIndex;

	PlaylistRunnable(MediaPlayerManager manager, int type, FolderList playlist, int startIndex) {
		this.manager = manager;
		this.type = type;
		this.playlist = playlist;
		this.startIndex = startIndex;
	}

	@Override
	public void run() {
		if (manager.activity.destroyed) {
			return;
		}
		if (manager.player == null) {
			// at a cold start the download service hands its player over once it is bound
			manager.activity.handler.postDelayed(this, 300);
			return;
		}
		// A type of -1 takes the type from the list's own index, and any other value is used as
		// given. For example, type -1 with playlist.index 1 gives playType 1.
		int playType = (type == -1) ? playlist.index : type;
		manager.showPlayer(playType);
		if (playType != 0) {
			manager.activity.setRequestedOrientation(manager.screenLocked ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			MediaPlayerManager.access$3100(manager);
		}
		if (playType != 0 && manager.player.surfaceHolder == null) {
			// Start -1 keeps anything from playing before a surface exists. updatePlaylist still
			// receives type here, not playType.
			manager.player.updatePlaylist(playlist, -1, type);
			manager.player.currentIndex = startIndex;
			manager.surfaceHolder.addCallback(manager.surfaceCallback);
		} else {
			manager.player.updatePlaylist(playlist, startIndex, type);
		}
		manager.startPlayback();
	}
}
