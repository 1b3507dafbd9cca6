/*
 * Drives MediaPlayerManager over Robolectric's shadow MediaPlayer with a two-item FolderList of
 * real tone files, advancing the main looper's clock to end each item. SessionTransport must be
 * registered through Config, and its static session must be set in setUp before any transport
 * control is used; it hands each call straight to the engine's session callback. The tests follow
 * the current index and the playing state through natural ends, seeks, skips and a failing source,
 * under each repeat mode.
 */
package zendenia.mitetra.v2.player;

import static org.junit.Assert.*;

import android.app.Application;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import model.FolderList;
import model.ListEntry;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaPlayerManagerTest.SessionTransport.class)
public class MediaPlayerManagerTest {

	/** Robolectric's media session does not pass transport calls on; this hands them to the engine's session callback. */
	@Implements(MediaController.TransportControls.class)
	public static class SessionTransport {
		/**
		 * The field is static because Robolectric makes its own shadow instances. setUp replaces
		 * it for each test; a transport call before that assignment would throw
		 * NullPointerException.
		 */
		public static MediaSessionCompat.Callback session;
		@Implementation protected void play() { session.onPlay(); }
		@Implementation protected void pause() { session.onPause(); }
		@Implementation protected void stop() { session.onStop(); }
		@Implementation protected void seekTo(long ms) { session.onSeekTo(ms); }
		@Implementation protected void skipToNext() { session.onSkipToNext(); }
		@Implementation protected void skipToPrevious() { session.onSkipToPrevious(); }
		@Implementation protected void playFromUri(Uri uri, Bundle extras) { session.onPlayFromUri(uri, extras); }
	}

	private MediaPlayerManager engine;
	private FolderList list;

	/** Makes a 30 s tone file with ffmpeg and tells the shadow player its length. */
	private ListEntry entry(String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getCacheDir(), name);
		// -y overwrites a file left by an earlier test, -nostdin keeps ffmpeg from reading the
		// test's input, and -ac 1 makes the output mono.
		Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=30",
				"-ac", "1", file.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		// MediaInfo gives the shadow player a 30000 ms duration and no preparation delay for this
		// path. The shadow takes its timing from this registration, not from the file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(30000, 0));
		MediaItem item = new MediaItem();
		item.folder = file.getParent();
		item.fileName = name;
		item.title = name;
		return new ListEntry(item);
	}

	@Before
	public void setUp() throws Exception {
		engine = new MediaPlayerManager(RuntimeEnvironment.getApplication(), "test");
		SessionTransport.session = engine.sessionCallback;
		list = new FolderList(null, 0);
		list.add(entry("a.wav"));
		list.add(entry("b.wav"));
	}

	private void finishItem() {
		// Thirty-one seconds is one more than each item's length, so the playing item's completion
		// falls within the idle.
		ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
	}

	@Test
	public void twoFilesPlayInOrderAndRepeatModesChooseTheNext() {
		// Starts at index 0 of the two-item list.
		engine.updatePlaylist(list, 0, -1);
		ShadowLooper.idleMainLooper();
		assertTrue(engine.isPlaying());
		assertEquals(0, engine.currentIndex);
		finishItem();
		assertEquals(1, engine.currentIndex);
		assertTrue(engine.isPlaying());

		engine.setRepeatMode(1); // all: the last wraps to the first
		finishItem();
		assertEquals(0, engine.currentIndex);
		engine.setRepeatMode(2); // one: the same again
		finishItem();
		assertEquals(0, engine.currentIndex);
		assertTrue(engine.isPlaying());
		// With two items and the current one excluded, shuffle from index 0 can only pick index 1.
		engine.setRepeatMode(3); // shuffle: never the same item
		finishItem();
		assertEquals(1, engine.currentIndex);
		engine.setRepeatMode(0); // off: the list ends after the last
		finishItem();
		assertFalse(engine.isPlaybackActive());
	}

	@Test
	public void pauseSeekAndSkipFollowTheRepeatMode() {
		engine.updatePlaylist(list, 0, -1);
		ShadowLooper.idleMainLooper();
		engine.pause();
		assertFalse(engine.isPlaying());
		engine.start();
		assertTrue(engine.isPlaying());
		engine.seekBy(10);
		ShadowLooper.idleMainLooper();
		// seekBy counts in seconds, so 10 becomes 10000 ms.
		assertEquals(10000, engine.getCurrentPosition());
		engine.seekBy(-20); // before the start: the previous item, none with repeat off
		assertEquals(0, engine.currentIndex);
		engine.seekBy(25); // past the end: the next item
		ShadowLooper.idleMainLooper();
		assertEquals(1, engine.currentIndex);
		engine.skip(1); // off: past the last stops
		assertFalse(engine.isPlaybackActive());
		engine.setRepeatMode(1);
		// playIndex(0) puts the engine on the first item, so that skip(-1) under repeat all wraps
		// to index 1.
		engine.playIndex(0);
		engine.skip(-1); // all: wraps back to the last
		assertEquals(1, engine.currentIndex);
	}

	@Test
	public void anItemWhoseSourceFailsLeavesTheListAndTheNextPlays() {
		MediaItem missing = new MediaItem();
		missing.folder = "/no/such";
		missing.fileName = "gone.wav";
		// The missing file goes between the two good ones, making three entries.
		list.add(1, new ListEntry(missing));
		engine.updatePlaylist(list, 0, -1);
		ShadowLooper.idleMainLooper();
		engine.playIndex(1);
		ShadowLooper.idleMainLooper();
		// The failed item is expected to leave the playlist, so three entries become two while
		// playback goes on.
		assertEquals(2, engine.playlist.size());
		assertTrue(engine.isPlaying());
	}
}
