/*
 * Runs VersionChecker with AppConfig's data and image folders pointed at a temporary folder. It
 * lists an installed old package, starts its uninstall, and moves legacy files in the background.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import config.AppConfig;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsOldVersionAsksToUninstallAndMigratesLegacyFiles() throws Exception {
        AppConfig.appDataDir = tmp.getRoot().getPath();
        AppConfig.imageDir = tmp.getRoot() + "/img";
        // a.inf holds the lines X, site and id; the test expects its first line to name the
        // migrated image.
        Files.write(new File(tmp.getRoot(), "a.inf").toPath(), "X\nsite\nid\n".getBytes());
        Files.write(new File(tmp.getRoot(), "a.jpg").toPath(), new byte[] {1});
        PackageInfo old = new PackageInfo();
        old.packageName = "zendenia.mitetra.beta";
        old.versionName = "1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);

        VersionChecker vc = Robolectric.buildActivity(VersionChecker.class).setup().get();
        ListView list = vc.findViewById(R.id.setup_wizard_checkold_list);
        assertEquals("zendenia.mitetra.beta (1.0.0)", list.getAdapter().getItem(0));
        vc.findViewById(R.id.checkold_uninstall_btn).performClick();
        Intent delete = shadowOf(vc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:zendenia.mitetra.beta", delete.getDataString());

        File inf = new File(tmp.getRoot(), "inf/a.inf");
        // Migration runs off the test thread, so the test polls up to 30 seconds for X.jpg before
        // reading the results.
        for (int i = 0; i < 300 && !new File(AppConfig.imageDir, "X.jpg").exists(); i++) Thread.sleep(100);
        assertEquals("1\nX\nsite\nid\n", new String(Files.readAllBytes(inf.toPath())));
        assertTrue(new File(AppConfig.imageDir, "X.jpg").exists());
    }

    @Test
    public void closesWhenNoOldVersionIsInstalled() {
        AppConfig.appDataDir = tmp.getRoot().getPath();
        AppConfig.imageDir = tmp.getRoot() + "/img";
        // With no old package installed and the pref extra set, the activity is expected to finish
        // right away.
        VersionChecker vc = Robolectric.buildActivity(VersionChecker.class, new Intent().putExtra("pref", true)).setup().get();
        assertTrue(vc.isFinishing());
    }
}
