/*
 * Checks that the receivers, the provider and the service declared in the manifest behave as their
 * classes dictate under Robolectric. It also checks that MediaScanner fills its lists from a
 * content provider that imitates the media store. The second test registers FakeMediaStore under
 * the media authority, then polls the scanner singleton until its loaded flag turns true before
 * reading audios and videos.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import model.MediaItem;
import model.MediaScanner;
import zendenia.mitetra.home.services.DownloadVideoService;
import zendenia.mitetra.home.util.MitetraLegacyProvider;
import zendenia.mitetra.home.utils.ConversionStartedBroadcastReceiver;
import zendenia.mitetra.home.utils.DownloadVideoBroadcastReceiver;
import zendenia.mitetra.home.utils.UploadBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class SdkComponentsTest {

	@Test
	public void manifestComponentsRunAsTheirCodeSays() {
		Application app = RuntimeEnvironment.getApplication();
		// each receiver gets an explicit broadcast through its manifest entry
		for (Class<?> cls : new Class<?>[] {ConversionStartedBroadcastReceiver.class, UploadBroadcastReceiver.class, DownloadVideoBroadcastReceiver.class}) {
			// If several registered receivers match, the last one found wins; the assertNotNull
			// fails with the class's name when none does.
			BroadcastReceiver receiver = null;
			for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
				if (cls.isInstance(w.broadcastReceiver)) {
					receiver = w.broadcastReceiver;
				}
			}
			assertNotNull(cls.getName(), receiver);
			assertNull(receiver.getPendingResult());
			// setClassName makes the broadcast explicit, so it reaches only the receiver of that
			// class. Idling the main looper lets delivery happen before the check.
			app.sendBroadcast(new Intent().setClassName(app, cls.getName()));
			ShadowLooper.idleMainLooper();
			// A pending result present after delivery, where there was none before, is taken as
			// proof that the receiver got this broadcast.
			assertNotNull(cls.getName(), receiver.getPendingResult());
		}

		// Robolectric creates manifest providers on first use (a device at the start): onCreate hands attach the context
		ContentProviderClient client = app.getContentResolver().acquireContentProviderClient("zendenia.mitetra.home.MitetraLegacyProvider");
		// Acquiring the client forces the provider to be created. getLocalContentProvider hands
		// back the in-process instance, and the client is closed once that reference is held.
		ContentProvider provider = client.getLocalContentProvider();
		client.close();
		assertTrue(provider instanceof MitetraLegacyProvider);
		assertNotNull(provider.getContext());

		// binding fails with the TODO error its onBind throws
		Intent bind = new Intent(app, DownloadVideoService.class);
		// resolveService succeeding shows the manifest declares the service, so the error below
		// comes from binding and not from resolution.
		assertNotNull(app.getPackageManager().resolveService(bind, 0));
		try {
			// fail throws an AssertionError, which the catch below does not take, so the test
			// passes only if bind throws kotlin.NotImplementedError.
			Robolectric.buildService(DownloadVideoService.class, bind).create().bind();
			fail();
		} catch (kotlin.NotImplementedError expected) {
		}
	}

	/** The media store, as far as the scanner reads it: audio and video rows and the albums table. */
	public static class FakeMediaStore extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// MatrixCursor.addRow requires exactly as many values as the projection has columns.
			// The scanner must therefore ask the albums table for two columns, audio for nine and
			// video for five.
			if (uri.equals(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)) {
				MatrixCursor albums = new MatrixCursor(projection);
				// Album 9 is listed here and album 8 is not, which sets up the two outcomes
				// checked in the test below.
				albums.addRow(new Object[] {7L, "/art/7.jpg"});
				albums.addRow(new Object[] {9L, "/art/9.jpg"});
				return albums;
			}
			// Any URI other than the three handled here yields an empty cursor with the requested
			// columns.
			MatrixCursor media = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
				media.addRow(new Object[] {1L, "/music/a.mp3", 10L, "A", 1000L, 1L, "X", "Album 9", 9L});
				media.addRow(new Object[] {2L, "/music/b.mp3", 10L, "B", 1000L, 1L, "X", "Album 8", 8L});
			}
			if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
				// The test expects the scanner to skip this row, leaving videos empty.
				media.addRow(new Object[] {3L, null, 0L, 1000L, 1L}); // a row without a file path
			}
			return media;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void scannedSongsCarryTheirAlbumsArtPath() throws Exception {
		// Registering under the authority media routes the MediaStore content URIs to
		// FakeMediaStore.
		Robolectric.setupContentProvider(FakeMediaStore.class, "media");
		MediaScanner scanner = MediaScanner.getInstance(RuntimeEnvironment.getApplication());
		// Loading runs off the test thread; polling every 50 ms for up to 200 tries allows ten
		// seconds.
		for (int i = 0; i < 200 && !scanner.loaded; i++) {
			Thread.sleep(50);
		}
		assertTrue(scanner.loaded);
		assertTrue(scanner.videos.isEmpty());
		assertEquals(2, scanner.audios.size());
		// The audio list keeps the cursor's row order, so a.mp3 comes first.
		MediaItem withArt = scanner.audios.get(0);
		assertEquals("a.mp3", withArt.fileName);
		assertEquals("/art/9.jpg", withArt.albumName);
		// an album the albums table doesn't list has no art
		assertNull(scanner.audios.get(1).albumName);
	}
}
