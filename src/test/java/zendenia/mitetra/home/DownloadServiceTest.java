/*
 * Drives DownloadService under Robolectric against a local HTTP server that always serves one
 * fixed random payload, and checks finished files byte for byte, resuming with a Range header, the
 * saved list after a service restart, the download limit and a two-part format. setUp points
 * AppConfig's data and storage roots at a fresh temp directory and starts the server. Each test
 * builds the service, binds it through bind so its saved list is loaded, adds a MediaItem with
 * addDownload, starts it, and polls with waitFor for the expected state. The fields ranges,
 * holdFirst and release are shared with the server's handler thread: they record the Range headers
 * and can hold the first response halfway.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import config.AppConfig;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import model.MediaItem;
import model.VideoInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Payload that every request serves; setUp fills it from a fixed seed, so each run sends the
     * same 400000 bytes and a finished file can be compared with it.
     */
    final byte[] data = new byte[400000];
    /**
     * Range header of each request in arrival order, or null when a request has none; synchronized
     * because the server's handler thread adds to it while the test thread reads it.
     */
    final List<String> ranges = java.util.Collections.synchronizedList(new ArrayList<>());
    /**
     * Counted down once by a test to let a held first response send its second half; until then
     * the handler thread blocks on it.
     */
    final CountDownLatch release = new CountDownLatch(1);
    /**
     * When true, the first request sends only half of the body and then waits on release before
     * sending the rest.
     */
    boolean holdFirst;
    HttpServer server;
    String url;
    File dir;

    @Before
    public void setUp() throws Exception {
        new Random(2).nextBytes(data);
        dir = Files.createTempDirectory("down").toFile();
        // Both roots live inside the temp directory, so saved lists and downloaded files never
        // reach another test; the playlist test writes under the data subfolder.
        AppConfig.dataDir = dir + "/data";
        AppConfig.storageRoot = dir.getPath();
        AppConfig.keepAlive = true;
        // Stores pref_down_fast as false before any service is built, so every test runs with that
        // option off.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean("pref_down_fast", false).commit();
        // Port 0 lets the system pick a free port; the url field reads it back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Takes the first number of a header such as bytes=200000- as the start offset, which
            // gives 200000; with no header the start is 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            // A nonzero start is answered with 206 and the remaining length, so bytes=200000-
            // declares 200000 of the 400000 bytes.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
            OutputStream out = ex.getResponseBody();
            // Only the first request can be held, because ranges holds exactly one entry while it
            // is handled; a resumed request is the second one and gets its whole remainder.
            boolean hold = holdFirst && ranges.size() == 1;
            // A held answer writes bytes 0 to 199999 and flushes them, so the client sees a
            // partial file while the connection stays open.
            out.write(data, from, hold ? data.length / 2 : data.length - from);
            out.flush();
            if (hold) {
                // the rest comes only after the test has paused the download
                try { release.await(); } catch (InterruptedException e) {}
                // The second half starts at offset 200000, so a download that was not paused still
                // receives every byte.
                out.write(data, data.length / 2, data.length / 2);
            }
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Reaches the service through its binder as a client would, then loads the stored list, so
     * getDownloads and findItemByPath also see entries saved by an earlier instance.
     */
    DownloadService bind(ServiceController<DownloadService> c) {
        DownloadService service = ((ServiceBinder) c.get().onBind(new Intent())).getService();
        service.loadDownloads();
        return service;
    }

    /**
     * A video whose only format, 18, points at the local server and has the title "clip".
     */
    VideoInfo video() {
        VideoInfo info = new VideoInfo(1, "abc");
        info.title = "clip";
        info.addFormat(18, url, "mp4");
        return info;
    }

    /**
     * Polls every 50 ms for up to 600 rounds, about 30 s, until the item has the wanted state and
     * no download is still running, then runs posted main-looper work and asserts the state; the
     * isDownloading check keeps a test from going on while a worker still writes.
     */
    static void waitFor(DownloadService service, MediaItem item, int state) throws Exception {
        for (int i = 0; i < 600 && (item.sourceType != state || service.isDownloading()); i++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state, item.sourceType);
    }

    @Test
    public void downloadCompletesAndProgressScreenShowsIt() throws Exception {
        ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = bind(c);
        VideoInfo info = video();
        MediaItem item = service.addDownload(info, dir + "/Video/clip.mp4", 18);
        service.startDownload(info, item);
        // State 1 is the state these tests expect once a file is complete.
        waitFor(service, item, 1);
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "Video/clip.mp4").toPath()));
        assertTrue(service.getDownloads().contains(item));
        assertFalse(service.isDownloading());

        // Makes bindService from the dialog reach this same service instance, so the dialog can
        // show the finished item.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), c.get().onBind(new Intent()));
        // the download's notification opens DownloadDialog for the item
        android.app.NotificationManager nm = (android.app.NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the item's index as its id, and its PendingIntent's
        // saved intent shows which screen it opens.
        Intent open = shadowOf(shadowOf(nm).getNotification(item.index).contentIntent).getSavedIntent();
        assertEquals(DownloadDialog.class.getName(), open.getComponent().getClassName());
        DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class, open).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A finished item shows 100% in its status, and its button offers audio extraction instead
        // of cancelling.
        assertTrue(((TextView) dialog.findViewById(R.id.TextViewStatus)).getText().toString().contains("(100%"));
        assertEquals(dialog.getString(R.string.down_extract_audio), ((Button) dialog.findViewById(R.id.ButtonCancel)).getText());
    }

    @Test
    public void pausedDownloadContinuesAndListSurvivesRestart() throws Exception {
        holdFirst = true;
        ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = bind(c);
        VideoInfo info = video();
        MediaItem item = service.addDownload(info, dir + "/Video/clip.mp4", 18);
        service.startDownload(info, item);
        // Waits until the first half has reached the file, so the pause below lands while the
        // server is blocked on release.
        for (int i = 0; i < 600 && new File(item.getFullPath()).length() == 0; i++) Thread.sleep(50);
        // The pause comes before release, so the second half is only sent after the service has
        // stopped the transfer, and the file is expected to stay short.
        service.pauseItem(item);
        release.countDown();
        // State 2 is the state the tests expect for a paused item.
        waitFor(service, item, 2);
        long partial = new File(item.getFullPath()).length();
        assertTrue(partial < data.length);

        service.startDownload(info, item);
        waitFor(service, item, 1);
        // The resumed request must start at the exact length on disk: a pause that left 200000
        // bytes gives bytes=200000- here.
        assertEquals("bytes=" + partial + "-", ranges.get(1));
        assertArrayEquals(data, Files.readAllBytes(new File(item.getFullPath()).toPath()));

        // Destroying the service and building a new one checks that the saved list brings back the
        // finished item with its state and its full byte count.
        c.destroy();
        DownloadService restarted = bind(Robolectric.buildService(DownloadService.class).create());
        MediaItem again = restarted.findItemByPath(item.getFullPath());
        assertEquals(1, again.sourceType);
        assertEquals(data.length, again.byteCount);
    }

    @Test
    public void aFileOfUnknownSizeStartsAgainAfterARestart() throws Exception {
        ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = bind(c);
        MediaItem unknown = service.addDownload(video(), dir + "/Video/clip.mp4", 18);
        MediaItem next = service.addDownload(video(), dir + "/Video/next.mp4", 18);
        // The item's file is given 100 bytes while its size is not known; after the restart the
        // file is expected to be cut to 0 bytes and the item paused, so it downloads again from
        // the start.
        Files.write(new File(unknown.getFullPath()).toPath(), new byte[100]);
        c.destroy();
        DownloadService restarted = bind(Robolectric.buildService(DownloadService.class).create());
        assertEquals(2, restarted.findItemByPath(unknown.getFullPath()).sourceType);
        assertEquals(0, new File(unknown.getFullPath()).length());
        assertNull(restarted.findItemByPath(next.getFullPath())); // no file: it leaves the list
    }

    @Test
    public void aPlaylistKeepsItsOtherEntriesWhenOneFileLeftTheList() throws Exception {
        DownloadService service = bind(Robolectric.buildService(DownloadService.class).create());
        MediaItem kept = service.addDownload(video(), dir + "/Video/clip.mp4", 18);
        File plist = new File(dir, "data/playlist/Trip.plist");
        plist.getParentFile().mkdirs();
        // The playlist file is written here as a first line followed by one row per entry, an L, a
        // tab and a path; gone.mp4 is not among the downloads.
        Files.write(plist.toPath(), ("0\nL\t" + dir + "/Video/gone.mp4\nL\t" + kept.getFullPath() + "\n").getBytes());
        // The playlist is read at index 1 of getPlaylists; it keeps only the entry that is still a
        // download, and the playlist file itself stays on disk.
        assertEquals(1, ((model.FolderList) service.getPlaylists().get(1)).size());
        assertTrue(plist.exists());
    }

    @Test
    public void downloadsBeyondTheMaximumWaitForOneToEnd() throws Exception {
        holdFirst = true;
        // Allows one running download at a time; the finally block sets it back to 2 so later
        // tests see the same value.
        AppConfig.maxDownloads = 1;
        try {
            DownloadService service = bind(Robolectric.buildService(DownloadService.class).create());
            VideoInfo info = video();
            MediaItem first = service.addDownload(info, dir + "/Video/a.mp4", 18);
            MediaItem second = service.addDownload(info, dir + "/Video/b.mp4", 18);
            service.startDownload(info, first);
            service.startDownload(info, second);
            for (int i = 0; i < 600 && new File(first.getFullPath()).length() == 0; i++) Thread.sleep(50);
            // A further half second in which a second download, had it been started, would have
            // created its file.
            Thread.sleep(500);
            assertFalse(new File(second.getFullPath()).exists()); // not started while the first runs
            assertTrue(service.pauseAll().contains(second)); // a waiting download is paused with the others
            service.startDownload(info, second);
            service.pauseItem(second); // pausing the resumed download stops its new job
            // Started a third time, the second download again waits behind the first.
            service.startDownload(info, second);
            // Releasing lets the first's held request end; the first stays paused in state 2,
            // while the second then runs to completion.
            release.countDown();
            waitFor(service, second, 1);
            assertEquals(2, first.sourceType);
            // Exactly two requests: the waiting, paused and restarted attempts of the second
            // download never reached the server before its one real start.
            assertEquals(2, ranges.size()); // the first's request and one for the second
            assertArrayEquals(data, Files.readAllBytes(new File(second.getFullPath()).toPath()));
        } finally {
            // Also released here, so a failed assertion cannot leave the server thread blocked in
            // await.
            release.countDown();
            AppConfig.maxDownloads = 2;
        }
    }

    @Test
    public void muxedFormatGetsBothPartsAndGoesToPostJob() throws Exception {
        DownloadService service = bind(Robolectric.buildService(DownloadService.class).create());
        List<Integer> states = java.util.Collections.synchronizedList(new ArrayList<>());
        // Collects the item state carried by each listener event of type 5.
        service.setListener((what, it, extra) -> { if (what == 5 && it != null) states.add(it.sourceType); });
        VideoInfo info = video();
        info.addFormat(136, url, "mp4");
        info.addFormat(141, url, "m4a");
        // Format 136 is asked for with 141 also listed; the test expects both parts, saved as
        // clip.m4v and clip.m4a, and the item ending in state 8, which must also have been
        // reported to the listener.
        MediaItem item = service.addDownload(info, dir + "/Video/clip.mp4", 136);
        service.startDownload(info, item);
        waitFor(service, item, 8);
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "Video/clip.m4v").toPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "Video/clip.m4a").toPath()));
        assertTrue(states.contains(8));
    }
}
