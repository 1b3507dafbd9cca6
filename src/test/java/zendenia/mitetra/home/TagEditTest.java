/*
 * Tests the tag editors against real files. mp3 writes a one-second MP3 with ffmpeg, bind
 * registers a DownloadService so the dialog's bindService reaches it, open builds DownloadDialog
 * from an intent, and save presses whichever of its two Save buttons is visible. Tags are read
 * back from the file with jaudiotagger. The download test instead serves ten bytes from a local
 * HTTP server and waits for the item to reach sourceType 8.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import config.AppConfig;
import model.MediaItem;

/** The tag editors write the entered tags into the file; DownloadDialog's also starts an MP3 download. */
@RunWith(RobolectricTestRunner.class)
public class TagEditTest {
    static File mp3() throws Exception {
        File mp3 = new File(AppConfig.storageRoot, "Video/song.mp3");
        // ffmpeg does not create missing folders, so the parent must exist first. The title Old is
        // what the editor is expected to show.
        mp3.getParentFile().mkdirs();
        PostProcessTest.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "libmp3lame",
                "-metadata", "title=Old", mp3.getPath());
        return mp3;
    }

    /** DownloadService, bound as the app binds it. */
    static DownloadService bind() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        Intent bind = new Intent(app, DownloadService.class);
        // Robolectric connects any bindService with an equal intent to this instance's binder, so
        // the code under test talks to the service made here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), service.onBind(bind));
        return service;
    }

    /** Presses the one Save button that the screen shows. */
    static void save(Window screen) {
        View first = screen.findViewById(R.id.ButtonSaveMP3), second = screen.findViewById(R.id.ButtonSaveMP3_2);
        // Exactly one of the two buttons must be visible; if both or neither were, the assert
        // fails rather than pressing the wrong one.
        assertNotEquals(first.isShown(), second.isShown());
        (first.isShown() ? first : second).performClick();
    }

    static DownloadDialog open(Intent intent) {
        // setup runs the activity through create, start and resume; idling the looper then runs
        // the work those steps posted.
        DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void editedTagsAreReadBackFromTheFile() throws Exception {
        File mp3 = mp3();
        DownloadService service = bind();
        MediaItem item = service.addItem(new MediaItem(mp3.getPath()), false);

        // EXTRA_UID carries the item's index, which the dialog uses to find the item to edit.
        DownloadDialog dialog = open(new Intent("DDialog.EDIT_INFO").putExtra(Intent.EXTRA_UID, item.index));
        EditText title = (EditText) dialog.findViewById(R.id.EditTitle);
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        ((EditText) dialog.findViewById(R.id.EditArtist)).setText("Singer");
        save(dialog.getWindow());

        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("New", tag.getFirst(FieldKey.TITLE));
        assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
        // Saving also starts an activity with action tm.T on the application.
        assertEquals("tm.T", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void mp3FormatFromTheEditorIsDownloadedForItsEncode() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_down_fast", false).commit();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a140", ex -> {
            // The declared length of 10 matches the ten bytes written, so the file's length can be
            // checked exactly at the end.
            ex.sendResponseHeaders(200, 10);
            ex.getResponseBody().write("0123456789".getBytes());
            ex.close();
        });
        server.start();
        DownloadService service = bind();
        String path = AppConfig.storageRoot + "/mp3/song.mp3";

        // A DDialog.DOWN intent carries the target path, fmt, site, vid and url; pressing Save
        // starts the download.
        save(open(new Intent("DDialog.DOWN").putExtra("path", path).putExtra("fmt", 100140).putExtra("site", 1).putExtra("vid", "abcdefghijk")
                .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/a140")).getWindow());
        MediaItem item = service.findItemByPath(path);
        // Polls up to 200 times at 50 ms, ten seconds in all, for sourceType 8 before stopping the
        // server.
        for (int i = 0; i < 200 && item.sourceType != 8; i++) Thread.sleep(50);
        server.stop(0);

        assertEquals(8, item.sourceType); // downloaded, the MP3 encode (-5) is its post job
        assertEquals(10, new File(path).length());
    }

    @Test
    public void itemMenuOpensTheTagEditorForAnMp3() throws Exception {
        File mp3 = mp3();
        MiteTra mate = MiteTraStartTest.start();

        MiteTraJobsTest.itemMenu(mate, R.string.dnlist_edit_info);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.EditTitle)).setText("Singer");
        ((EditText) editor.findViewById(R.id.EditArtist)).setText("Hit");
        // Swap exchanges the two fields, so the entered title Singer and artist Hit are saved as
        // artist Singer and title Hit.
        editor.findViewById(R.id.ButtonSwap).performClick();
        save(editor.getWindow());
        ShadowLooper.idleMainLooper();

        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("Hit", tag.getFirst(FieldKey.TITLE));
        assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
    }
}
