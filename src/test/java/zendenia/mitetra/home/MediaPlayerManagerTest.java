/*
 * Runs the main screen with Robolectric's ShadowMediaPlayer, where media info registered per data
 * source gives each clip a 30 s duration, and a session transport shadow that is handed the
 * player's session callback. Each test starts MiteTra through MiteTraStartTest.start, acts through
 * the list, broadcasts or player buttons, and checks the player state, its playlist and where
 * playerView is attached. send delivers a broadcast to the app's own package and runs the looper,
 * so the receivers have acted before the next assertion.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import config.AppConfig;

/**
 * The main screen's player: a download clicked on the list plays in it, its keys and buttons act on
 * the engine, the headset unplug pauses, expand and back swap the video layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = zendenia.mitetra.v2.player.MediaPlayerManagerTest.SessionTransport.class)
public class MediaPlayerManagerTest {

	private static void send(MiteTra mate, Intent intent) {
		mate.sendBroadcast(intent.setPackage(mate.getPackageName()));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void downloadClickedOnTheListPlaysInTheAppsPlayer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File song = new File(AppConfig.storageRoot, "Video/tone.mp3");
		song.getParentFile().mkdirs();
		// Makes a real 30 s sine tone file with ffmpeg, so this test needs ffmpeg on the path; any
		// nonzero exit code fails it.
		Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=30",
				song.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		// ShadowMediaPlayer needs info for each data source it prepares; here the file's path is
		// given 30000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.getPath())), new ShadowMediaPlayer.MediaInfo(30000, 0));
		MiteTra mate = MiteTraStartTest.start();
		MediaPlayerManager manager = mate.mediaPlayerManager;
		// The session shadow gets this player's callback, so session commands in the test land on
		// this player.
		zendenia.mitetra.v2.player.MediaPlayerManagerTest.SessionTransport.session = manager.player.sessionCallback;

		// Row 0 is the tone file, the only download on the list.
		mate.listView.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(manager.player.isPlaying());
		assertEquals(song.getPath(), manager.player.playlist.get(0).url);
		assertSame(manager.playerView.getParent(), manager.playerLayout);

		Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		// The same play/pause key pauses, showing the pause button, and then resumes.
		send(mate, key);
		assertFalse(manager.player.isPlaying());
		assertEquals(View.VISIBLE, manager.pauseButton.getVisibility());
		send(mate, key);
		assertTrue(manager.player.isPlaying());

		manager.playerView.findViewById(R.id.main_player_btn_ff).performClick();
		ShadowLooper.idleMainLooper();
		// Fast-forward from the start lands in the 10th second: the position is divided by 1000
		// before comparing.
		assertEquals(10, manager.player.getCurrentPosition() / 1000);
		// A headset plug broadcast with state 0 is an unplug, which pauses.
		send(mate, new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		assertFalse(manager.player.isPlaying());

		manager.playerView.findViewById(R.id.main_player_btn_expand).performClick();
		assertTrue(manager.isVideoShowing());
		assertSame(manager.playerView.getParent(), manager.playerLayout);
		manager.screenLockButton.performClick();
		// The lock button stores pref_scr_land as false and releases the orientation.
		assertFalse(mate.prefs.getBoolean("pref_scr_land", true));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mate.getRequestedOrientation());
		// Back leaves the video layer and takes playerView off the screen.
		mate.handleBackPress();
		assertFalse(manager.isVideoShowing());
		assertNull(manager.playerView.getParent());
	}

	@Test
	public void videoLinkAtColdStartStreamsInTheVideoLayerOnceItsSurfaceExists() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path is answered with 4 bytes; the player's duration comes from the media info
		// registered below, not from this body.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("clip".getBytes());
			exchange.close();
		});
		server.start();
		try {
			Uri clip = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip), new ShadowMediaPlayer.MediaInfo(30000, 0));
			MiteTra mate = MiteTraStartTest.start(new Intent(Intent.ACTION_VIEW).setDataAndType(clip, "video/mp4").putExtra("MiteTra", true));
			MediaPlayerManager manager = mate.mediaPlayerManager;
			zendenia.mitetra.v2.player.MediaPlayerManagerTest.SessionTransport.session = manager.player.sessionCallback;
			// After 300 ms of looper time the video layer is shown, yet playback has not begun
			// because no surface exists.
			ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
			assertTrue(manager.isVideoShowing());
			assertFalse(manager.player.isPlaybackActive());

			// Reporting the surface as created lets playback start; the loop polls and runs the
			// looper for up to 30 s.
			manager.surfaceCallback.surfaceCreated(manager.surfaceHolder);
			for (int i = 0; i < 600 && !manager.player.isPlaying(); i++) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertTrue(manager.player.isPlaying());
			assertEquals(clip.toString(), manager.player.playlist.get(0).url);
			assertSame(manager.surfaceHolder, manager.player.surfaceHolder);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutTheInternalPlayerTheFileGoesToAnotherApp() throws Exception {
		MiteTra mate = MiteTraStartTest.start("tune.mp3");
		// Turned off after the start, so a list click hands the file to another app instead of the
		// player.
		mate.useInternalPlayer = false;
		mate.listView.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		Intent view = org.robolectric.Shadows.shadowOf(mate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("audio/mp3", view.getType());
		assertEquals("file://" + new File(AppConfig.storageRoot, "Video/tune.mp3").getPath(), view.getDataString());
		assertNull(mate.mediaPlayerManager.playerView.getParent());
	}
}
