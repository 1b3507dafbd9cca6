/*
 * Runs ffmpeg on the host to make real video, audio and segment files, then drives MiteTra's post
 * job in one of two ways: download event 5 on a registered item, or a full download of TS segments
 * served by a local HTTP server. Each test waits for the started activity with action
 * EXTERN_CONVERT, hands that intent back through onNewIntent, and checks the result with ffprobe
 * and the file system. Tests call start rather than MiteTraStartTest.start so that the converter
 * package counts as installed. The assertions on the item always come after deliver.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import config.AppConfig;
import model.MediaItem;
import model.VideoInfo;

/** The post job of a finished download: MiteTra has the converter mux or join the parts with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class PostProcessTest {
    static String run(String... cmd) throws Exception {
        // Merging stderr into stdout puts ffmpeg's error text in the assertion message. Reading
        // all output before waitFor keeps a full pipe from stalling the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** MiteTra with the converter app installed. */
    static MiteTra start() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        PackageInfo converter = new PackageInfo();
        // The package name and versionCode come from the same index of the two AppConfig arrays,
        // so the shadow package manager reports the converter at exactly its listed minimum
        // version.
        converter.packageName = AppConfig.mcPackages[AppConfig.mcPkgIndex];
        converter.versionCode = AppConfig.mcMinVersions[AppConfig.mcPkgIndex];
        shadowOf(mate.getPackageManager()).installPackage(converter);
        return mate;
    }

    /** The next answer the converter gives MiteTra, or null when none comes within the given tenths of a second. */
    static Intent converted(MiteTra mate, int tenths) throws Exception {
        // Each outer pass drains every started activity, drops those with other actions, then
        // sleeps 100 ms. A tenths value of 600 therefore waits about a minute, and 20 about two
        // seconds.
        for (int i = 0; i < tenths; i++, Thread.sleep(100)) {
            for (Intent next; (next = shadowOf(mate).getNextStartedActivity()) != null; ) {
                if ("EXTERN_CONVERT".equals(next.getAction())) return next;
            }
        }
        return null;
    }

    static void deliver(MiteTra mate, Intent result) {
        // Idling the main looper right after onNewIntent runs whatever it posted, so the asserts
        // that follow see its effects.
        mate.onNewIntent(result);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void videoAndAudioPartsAreMuxedIntoOneFileOnce() throws Exception {
        MiteTra mate = start();
        // Both parts share this base and differ only in the extensions from R.string.ext_m4v and
        // ext_m4a; the registered item is the same base with mp4.
        String base = AppConfig.storageRoot + "/Video/clip.";
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:duration=1", "-c:v", "mpeg4", "-f", "mp4", base + mate.getString(R.string.ext_m4v));
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", "-f", "mp4", base + mate.getString(R.string.ext_m4a));
        MediaItem item = mate.downloadService.addItem(new MediaItem(base + "mp4"), false);
        // The test sets priority 136 and sourceType 8 before the events, and expects sourceType 1
        // once the answer is delivered.
        item.priority = 136;
        item.sourceType = 8;

        mate.onDownloadEvent(5, item, null);
        mate.onDownloadEvent(5, item, null); // the post job's status comes back as event 5 too
        // Event 5 arrives twice and the retry entry is pressed while the job is pending, yet
        // suspended must hold the item exactly once.
        MiteTraJobsTest.itemMenu(mate, R.string.dnlist_retry_postjob); // no second job while it runs
        assertEquals(1, java.util.Collections.frequency(mate.downloadService.suspended, item));
        deliver(mate, converted(mate, 600));

        assertEquals(1, item.sourceType);
        assertFalse(mate.downloadService.suspended.contains(item)); // a finished post job is no longer pending
        // With csv=p=0, ffprobe prints one codec_type per stream line, so finding both words means
        // the mp4 has a video and an audio stream.
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", base + "mp4");
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        assertFalse(new File(base + mate.getString(R.string.ext_m4v)).exists());
        // A second answer within two seconds would mean that the duplicate event or the retry
        // started another job.
        assertNull(converted(mate, 20));
    }

    @Test
    public void hlsSegmentsAreJoinedIntoAnMp4() throws Exception {
        MiteTra mate = start();
        // With segment_time 1 over two seconds of input, the segment muxer writes s0.ts, s1.ts and
        // so on into this folder.
        File dir = Files.createTempDirectory("hls").toFile();
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:duration=2", "-f", "lavfi", "-i", "sine=duration=2",
                "-c:v", "mpeg2video", "-c:a", "aac", "-f", "segment", "-segment_time", "1", dir + "/s%d.ts");
        // Port 0 lets the OS pick a free port; the handler serves any file in the folder by its
        // request path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = Files.readAllBytes(new File(dir, ex.getRequestURI().getPath()).toPath());
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String[] names = dir.list();
        // The sort is by string, which keeps segment order only while there are fewer than ten
        // segments.
        Arrays.sort(names);
        VideoInfo info = new VideoInfo(0, url + "index.m3u8");
        info.addFormat(90001, url + "index.m3u8", "mp4").segments = new ArrayList<>();
        for (String name : names) info.getFormat(90001).segments.add(url + name);
        // Gives the storage root 1000 total, free and available blocks in Robolectric's StatFs.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConfig.storageRoot, 1000, 1000, 1000);

        MediaItem item = mate.downloadService.addDownload(info, AppConfig.storageRoot + "/Video/live.mp4", 90001);
        mate.downloadService.startDownload(info, item);
        deliver(mate, converted(mate, 600));
        server.stop(0);

        assertEquals(1, item.sourceType);
        String format = run("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", item.getFullPath());
        assertTrue(format, format.contains("mp4"));
        // The .temp folder beside the result must be left empty after the join.
        assertEquals(0, new File(item.folder, ".temp").list().length);
    }

    @Test
    public void failedPostJobRunsAgainFromTheItemMenu() throws Exception {
        MiteTra mate = start();
        String base = AppConfig.storageRoot + "/Video/clip.";
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:duration=1", "-c:v", "mpeg4", "-f", "mp4", base + mate.getString(R.string.ext_m4v));
        MediaItem item = mate.downloadService.addItem(new MediaItem(base + "mp4"), false);
        item.priority = 136;
        item.sourceType = 8;
        mate.onDownloadEvent(5, item, null);
        // Only the video part exists at this point, so the first job's answer is expected to
        // report failure.
        Intent failed = converted(mate, 600);
        // The default of -1 makes a missing RESULT extra fail as well.
        assertEquals(1, failed.getIntExtra("RESULT", -1)); // the audio part is missing
        deliver(mate, failed);
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", "-f", "mp4", base + mate.getString(R.string.ext_m4a));

        // The retry entry is pressed only after the audio part has been written, and this time the
        // test expects a new answer.
        MiteTraJobsTest.itemMenu(mate, R.string.dnlist_retry_postjob);
        Intent again = converted(mate, 600);
        assertNotNull(again);
        deliver(mate, again);

        assertEquals(1, item.sourceType);
    }
}
