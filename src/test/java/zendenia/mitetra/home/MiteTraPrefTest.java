/*
 * Robolectric tests of the settings screen, each writing SharedPreferences through the screen's
 * own store and checking what the screen does in response: static AppConfig values, a preference
 * title, the proxy HttpFetcher uses, the pref.ini backup, started intents and dialogs.
 * openSettings rebuilds a fresh, fully set-up activity before every test. The assertions right
 * after each commit rely on the screen having reacted by the time commit returns. AppConfig and
 * HttpFetcher hold static state shared across tests, so the proxy test resets the proxy in its
 * finally block.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.EditText;
import app.http.HttpFetcher;
import app.utils.PreferenceStore;
import com.sun.net.httpserver.HttpServer;
import config.AppConfig;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiteTraPrefTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<MiteTraPref> screen;
    private MiteTraPref pref;
    private SharedPreferences sp;

    @Before
    public void openSettings() throws Exception {
        // Nulling the private static singleton field means the store is created again for this
        // test's activity instead of being carried over from an earlier test.
        Field f = PreferenceStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // setup() drives the activity through create, start and resume, so the preference screen
        // and its listeners exist before any value is written.
        screen = Robolectric.buildActivity(MiteTraPref.class).setup();
        pref = screen.get();
        sp = pref.getPreferenceScreen().getSharedPreferences();
    }

    @Test
    public void changedSettingsReachFetcherAndConfigAndAreBackedUp() throws Exception {
        // Port 0 lets the OS pick a free port. The handler echoes the request URI, so a reply
        // holding the full absolute URL shows the request was sent to the proxy as a proxy
        // request.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] b = ("via proxy " + ex.getRequestURI()).getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        proxy.start();
        try {
            // Speed limit "0" is the setting the title check below expects to be shown as "> 150
            // Mbps".
            sp.edit().putString("pref_max_down", "3").putString("pref_speed_limit", "0")
                    .putString("pref_conn_proxy", "127.0.0.1:" + proxy.getAddress().getPort()).commit();
            assertEquals(3, AppConfig.maxDownloads);
            assertEquals("Speed limit : > 150 Mbps", pref.findPreference("pref_speed_limit").getTitle());
            // The .invalid domain never resolves, so only the proxy can have produced this reply.
            assertEquals("via proxy http://site.invalid/a", HttpFetcher.createDefault().fetchText("http://site.invalid/a").trim());
            String ini = new String(Files.readAllBytes(new File(AppConfig.appDataDir, "pref.ini").toPath()));
            // Matching "=3\n" rather than "=3" ensures the stored value is exactly 3, not a longer
            // value such as 30.
            assertTrue(ini, ini.contains("pref_max_down=3\n") && ini.contains("pref_speed_limit=0\n"));
        } finally {
            // The proxy setting is static, so it is cleared here, or later tests would keep
            // routing through a server that has been stopped.
            HttpFetcher.setProxy(null);
            proxy.stop(0);
        }
    }

    @Test
    public void proxyThatCannotBeAppliedIsRemoved() {
        // A value with no host:port form cannot be applied, and the test expects the key to be
        // removed rather than kept.
        sp.edit().putString("pref_conn_proxy", "nonsense").commit();
        assertFalse(sp.contains("pref_conn_proxy"));
    }

    @Test
    public void siteLinkOpensTheAppsSiteInTheMainScreen() {
        pref.onPreferenceClick(pref.findPreference("pref_info_update"));
        assertEquals("http://" + pref.getString(R.string.site_host), shadowOf(pref).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstStartOpensWizardRestoresBackupAndResetsUnwritableFolder() throws Exception {
        // "/proc/none" is a folder that cannot be created. Switching the internal player off makes
        // the screen start an intent, which is captured and later handed to the main screen.
        sp.edit().putString("pref_max_down", "3").putString("pref_folder", "/proc/none").putBoolean("pref_player_internal", false).commit();
        Intent playerChanged = shadowOf(pref).getNextStartedActivity();
        screen.pause();
        // After this clear, any value read back can only have come from the backup file written by
        // the commit above.
        sp.edit().clear().commit();
        // With the preferences empty, the main screen counts this as a first start: it restores
        // the backup and opens SetupWizard.
        MiteTra mate = MiteTraStartTest.start();
        assertEquals("3", sp.getString("pref_max_down", null));
        assertEquals(SetupWizard.class.getName(), shadowOf(mate).getNextStartedActivity().getComponent().getClassName());
        mate.onNewIntent(playerChanged);
        ShadowLooper.idleMainLooper();
        assertFalse(mate.useInternalPlayer);
        // The unwritable folder is replaced by storageRoot/Video, and the toast names that
        // replacement.
        assertEquals(AppConfig.storageRoot + "/Video", sp.getString("pref_folder", null));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains(AppConfig.storageRoot + "/Video"));
    }

    @Test
    public void newFolderMadeInFolderDialogIsStoredAndSentToMainScreen() throws Exception {
        // A real temporary folder lets the "new" folder be created on disk and checked with
        // isDirectory.
        File video = tmp.newFolder("Video");
        sp.edit().putString("pref_folder", video.getPath()).commit();
        Preference folder = pref.findPreference("pref_folder");
        folder.getOnPreferenceClickListener().onPreferenceClick(folder);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.folderchooser_folderchooser_new_folder).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_text)).setText("new");
        input.findViewById(R.id.w_submit).performClick();
        chooser.findViewById(R.id.folderchooser_submit).performClick();
        // Runs work that the submit clicks posted to the main looper before the results are
        // checked.
        ShadowLooper.idleMainLooper();
        String made = video.getPath() + "/new";
        assertTrue(new File(made).isDirectory());
        assertEquals(made, sp.getString("pref_folder", null));
        Intent sent = shadowOf(pref).getNextStartedActivity();
        // The intent sent to the main screen is pinned by its action, its EXTRA_UID value and a
        // msg ending in the new path.
        assertEquals("tm.C", sent.getAction());
        assertEquals(10, sent.getIntExtra(Intent.EXTRA_UID, 0));
        assertTrue(sent.getStringExtra("msg").endsWith(made));
    }
}
