package zendenia.mitetra.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import config.AppConfig;
import model.MediaItem;

/** DownloadDialog's tag editor writes the entered tags into the file. */
@RunWith(RobolectricTestRunner.class)
public class TagEditTest {
    @Test
    public void editedTagsAreReadBackFromTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File mp3 = new File(AppConfig.storageRoot, "Video/song.mp3");
        mp3.getParentFile().mkdirs();
        PostProcessTest.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", "-c:a", "libmp3lame",
                "-metadata", "title=Old", mp3.getPath());
        DownloadService service = Robolectric.setupService(DownloadService.class);
        MediaItem item = service.addItem(new MediaItem(mp3.getPath()), false);
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), service.onBind(bind));

        DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class,
                new Intent("DDialog.EDIT_INFO").putExtra(Intent.EXTRA_UID, item.index)).setup().get();
        ShadowLooper.idleMainLooper();
        EditText title = (EditText) dialog.findViewById(R.id.EditTitle);
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        ((EditText) dialog.findViewById(R.id.EditArtist)).setText("Singer");
        dialog.findViewById(R.id.ButtonSaveMP3_2).performClick();

        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("New", tag.getFirst(FieldKey.TITLE));
        assertEquals("Singer", tag.getFirst(FieldKey.ARTIST));
        assertEquals("tm.T", shadowOf(app).getNextStartedActivity().getAction());
    }
}
