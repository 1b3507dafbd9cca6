package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import config.AppConfig;
import model.MediaItem;

/** The post job of a finished download: MiteTra has the converter mux the parts with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class PostProcessTest {
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void videoAndAudioPartsAreMuxedIntoOneFile() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        PackageInfo converter = new PackageInfo();
        converter.packageName = AppConfig.mcPackages[AppConfig.mcPkgIndex];
        converter.versionCode = AppConfig.mcMinVersions[AppConfig.mcPkgIndex];
        shadowOf(mate.getPackageManager()).installPackage(converter);
        String base = AppConfig.storageRoot + "/Video/clip.";
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:duration=1", "-c:v", "mpeg4", "-f", "mp4", base + mate.getString(R.string.ext_m4v));
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", "-f", "mp4", base + mate.getString(R.string.ext_m4a));
        MediaItem item = mate.downloadService.addItem(new MediaItem(base + "mp4"), false);
        item.priority = 136;
        item.sourceType = 8;

        mate.onDownloadEvent(5, item, null);
        Intent result = null;
        for (int i = 0; i < 600 && (result == null || !"EXTERN_CONVERT".equals(result.getAction())); i++, Thread.sleep(100)) {
            result = shadowOf(mate).getNextStartedActivity();
        }
        mate.onNewIntent(result);
        ShadowLooper.idleMainLooper();

        assertEquals(1, item.sourceType);
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", base + "mp4");
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        assertFalse(new File(base + mate.getString(R.string.ext_m4v)).exists());
    }
}
