package zendenia.mitetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.SongInfo;
import app.utils.PreferenceStore;
import config.AppConfig;
import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class MediaConverterTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Application app;
  String dir;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    dir = tmp.getRoot().getPath();
    AppConfig.storageDirs = new String[] {dir, dir};
    AppConfig.appPackageName = app.getPackageName();
    AppConfig.externalStorageDir = dir;
    // the converter app the state check asks for
    PackageInfo info = new PackageInfo();
    info.packageName = AppConfig.mcPackages[AppConfig.mcPkgIndex];
    info.versionCode = AppConfig.mcMinVersions[AppConfig.mcPkgIndex];
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  static String run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes()).trim();
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  String make(String name, String... args) throws Exception {
    String[] cmd = new String[args.length + 5];
    cmd[0] = "ffmpeg"; cmd[1] = "-v"; cmd[2] = "error";
    System.arraycopy(args, 0, cmd, 3, args.length);
    cmd[args.length + 3] = "-y";
    cmd[args.length + 4] = dir + "/" + name;
    run(cmd);
    return dir + "/" + name;
  }

  static String probe(String path, String entries) throws Exception {
    return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path);
  }

  int progress;

  void convert(int cmd, MediaItem item) throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    Throwable[] error = new Throwable[1];
    assertEquals(1, MediaConverter.launchConverterWithListener(app, cmd, item, new MediaConverter.ConvertListener() {
      public void onProgress(int percent) { progress = Math.max(progress, percent); }
      public void onCancel() { done.countDown(); }
      public void onComplete() { done.countDown(); }
      public void onError(Throwable th) { error[0] = th; done.countDown(); }
    }));
    assertTrue(done.await(60, TimeUnit.SECONDS));
    assertNull(error[0]);
  }

  @Test
  public void mp3EncodeKeepsDurationAndWritesTags() throws Exception {
    // an MP3 format download holds AAC in an MP4 box until it is encoded
    MediaItem item = new MediaItem(make("song.mp3", "-f", "lavfi", "-i", "sine=duration=2", "-c:a", "aac", "-f", "mp4"));
    item.tags = new SongInfo("Title", "Album", "Artist");
    convert(-5, item);
    assertEquals(2000, item.duration, 100);
    assertTrue(progress > 90);
    assertEquals("mp3,mp3", probe(item.getFullPath(), "format=format_name:stream=codec_name").replace("\n", ","));
    assertEquals(2.0, Double.parseDouble(probe(item.getFullPath(), "format=duration")), 0.2);
    Tag tag = AudioFileIO.read(new File(item.getFullPath())).getTag();
    assertEquals("Title", tag.getFirst(FieldKey.TITLE));
    assertEquals("Album", tag.getFirst(FieldKey.ALBUM));
    assertEquals("Artist", tag.getFirst(FieldKey.ARTIST));
  }

  @Test
  public void segmentsAreJoinedInOrder() throws Exception {
    new File(dir, ".temp").mkdir();
    make(".temp/clip_0.mp4", "-f", "lavfi", "-i", "color=red:size=32x32:duration=1", "-c:v", "mpeg4", "-f", "mp4");
    make(".temp/clip_1.mp4", "-f", "lavfi", "-i", "color=blue:size=32x32:duration=1", "-c:v", "mpeg4", "-f", "mp4");
    MediaItem item = new MediaItem(dir + "/clip.mp4");
    convert(-8, item);
    assertEquals(2.0, Double.parseDouble(probe(item.getFullPath(), "format=duration")), 0.2);
    // the first frame comes from the red segment
    Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", item.getFullPath(), "-frames:v", "1", "-s", "1x1",
        "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
    byte[] rgb = p.getInputStream().readAllBytes();
    assertTrue((rgb[0] & 0xff) > 200 && (rgb[2] & 0xff) < 50);
    assertEquals(0, new File(dir, ".temp").list().length);
  }

  String makeVideo(String name) throws Exception {
    return make(name, "-f", "lavfi", "-i", "testsrc=size=64x48:duration=1", "-f", "lavfi", "-i", "sine=duration=1",
        "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
  }

  @Test
  public void stripVideoKeepsTheAudioInPlace() throws Exception {
    MediaItem item = new MediaItem(makeVideo("clip.mp4"));
    convert(-3, item);
    assertEquals("audio", probe(item.getFullPath(), "stream=codec_type"));
  }

  @Test
  public void remuxWritesAnMp4BesideTheInput() throws Exception {
    MediaItem item = new MediaItem(makeVideo("clip.mkv"));
    convert(-9, item);
    assertTrue(probe(dir + "/clip.mp4", "format=format_name").contains("mp4"));
  }

  @Test
  public void copyRemuxReplacesTheFile() throws Exception {
    MediaItem item = new MediaItem(makeVideo("clip.mp4"));
    convert(-10, item);
    assertEquals("video\naudio", probe(item.getFullPath(), "stream=codec_type"));
    assertFalse(new File(dir, "_clip.mp4").exists());
  }

  @Test
  public void extractGoesToTheConverterApp() throws Exception {
    MediaItem item = new MediaItem(makeVideo("clip.mp4"));
    assertEquals(1, MediaConverter.launchConverter(app, -7, item));
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals("EXTERN_CONVERT", intent.getAction());
    assertEquals(-7, intent.getIntExtra("CMD", 0));
    assertEquals(item.getFullPath(), intent.getStringExtra("INPUT"));
    assertEquals(dir + "/Music/clip", intent.getStringExtra("OUTPUT"));
    assertFalse(intent.getBooleanExtra("DEL_INPUT", true));
  }

  @Test
  public void missingFfmpegLibraryHandsTheJobToTheConverterApp() throws Exception {
    PreferenceStore.getInstance(app);
    MediaItem item = new MediaItem(dir + "/clip.mp4");
    String out = dir + "/_clip.mp4";
    new ConvertCallback(-10, item, null, out, item.getFullPath(), app, false, null, item.getFullPath(), false, out, null)
        .onError(new UnsatisfiedLinkError());
    Intent intent = null;
    for (int i = 0; i < 200 && intent == null; i++, Thread.sleep(50)) intent = shadowOf(app).getNextStartedActivity(); // ReLinker answers on its own thread
    assertEquals(-10, intent.getIntExtra("CMD", 0));
    assertEquals(out, intent.getStringExtra("OUTPUT"));
  }

  @Test
  public void engineWhoseLibraryCannotLoadRunsItsErrorHandler() throws Exception {
    PreferenceStore.getInstance(app);
    boolean[] ran = new boolean[1];
    new FfmpegEngine(app, () -> ran[0] = true);
    for (int i = 0; i < 200 && !ran[0]; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ran[0]);
  }
}
