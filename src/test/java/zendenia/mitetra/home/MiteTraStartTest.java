/*
 * Builds the main screen as a device start would, through start(), which the settings and
 * suggestion tests also call. It creates empty files in storageRoot/Video, sets up a real
 * DownloadService that scans them, and registers the service's binder for the bind intent. It then
 * sets up the provider and the activity and drains the main looper. The test checks the title, the
 * home page URL and the one-item download list. It then presses back, clicks the view with id 1,
 * lays out and draws the window, and writes the result as a PNG.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import config.AppConfig;
import model.MediaItem;

/**
 * The start: App, then the launcher activity the manifest names; initialize() loads the home page and
 * binds the download service, whose list the second page shows. Prints the screen and saves
 * target/mitetra-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiteTraStartTest {

    /** As the system does: the manifest's provider, then the launcher activity (or the given intent) with the real
     * DownloadService bound; the folder's files are on its list. */
    static MiteTra start(String... files) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so it is resolved from the manifest's
        // launcher entry.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), files);
    }

    static MiteTra start(Intent launch, String... files) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.keepAlive = true; // the idle service's System.exit would end the test JVM
        File folder = new File(AppConfig.storageRoot, "Video");
        folder.mkdirs();
        for (String name : files) {
            // Empty files are enough, because only their names are checked on the download list.
            new FileOutputStream(new File(folder, name)).close();
        }
        DownloadService service = Robolectric.setupService(DownloadService.class);
        service.scanFolder(folder.getPath(), false);
        Intent bind = new Intent(app, DownloadService.class);
        // Robolectric does not bind services by itself. This maps the bind intent to the real
        // service's binder, so the activity's bindService gets this exact instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), service.onBind(bind));
        Robolectric.setupContentProvider(MiteTraSuggestionProvider.class);
        MiteTra mate = Robolectric.buildActivity(MiteTra.class, launch).setup().get();
        // Advancing the clock 300 ms runs delayed work due in that window. The second call drains
        // whatever that work posted in turn.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        return mate;
    }

    @Test
    public void launcherStartsMainScreenWithHomePageAndDownloads() throws Exception {
        MiteTra mate = start("clip_720p.mp4");

        String title = ((TextView) mate.findViewById(R.id.title_tv_title)).getText().toString();
        assertEquals("MiteTra 1.0", title);
        assertEquals("http://m.youtube.com/?app=m&persist_app=1", mate.webView.getUrl());
        assertTrue(mate.ready);
        assertEquals(1, mate.listView.getAdapter().getCount());
        assertEquals("clip_720p.mp4", ((MediaItem) mate.listView.getAdapter().getItem(0)).fileName);
        System.out.printf("title: %s%npage: %s%nlist: %s%n", title, mate.webView.getUrl(),
                ((MediaItem) mate.listView.getAdapter().getItem(0)).getFullPath());

        // One child is expected on the overlay before the back key and the click change the
        // screen.
        assertEquals(1, ((android.view.ViewGroup) mate.findViewById(R.id.main_overlay_layout)).getChildCount());
        mate.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        mate.findViewById(1).performClick();
        // Lets delayed work started by the click run before the window is drawn.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View root = mate.getWindow().getDecorView();
        int w = mate.getResources().getDisplayMetrics().widthPixels, h = mate.getResources().getDisplayMetrics().heightPixels;
        // Measuring EXACTLY at the display size and then calling layout gives the decor view real
        // bounds, so draw fills the bitmap and not a zero-sized area.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/mitetra-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
