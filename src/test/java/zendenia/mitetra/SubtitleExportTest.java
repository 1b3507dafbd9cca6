package zendenia.mitetra;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.MediaItem;
import zendenia.mitetra.home.DownloadService;

@RunWith(RobolectricTestRunner.class)
public class SubtitleExportTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void captionTrackBecomesSmiInTimeOrder() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/timedtext", exchange -> {
      byte[] body = ("<transcript><text start=\"0.5\" dur=\"1\">first line</text>"
          + "<text start=\"2\" dur=\"1.5\">second line</text></transcript>").getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      String captions = "en|English|http://127.0.0.1:" + server.getAddress().getPort() + "/timedtext?v=vid&lang=en\n";
      // a finished download of a video with captions
      MediaItem item = new MediaItem(tmp.getRoot() + "/clip.mp4");
      item.source = "vid";
      item.captions = captions;
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_down_cap_l", "en").commit();
      Robolectric.setupService(DownloadService.class).onDownloadComplete(item, true, null);
      assertTrue(item.checked);
      File smi = new File(tmp.getRoot(), "clip.smi");
      String text = new String(Files.readAllBytes(smi.toPath()));
      assertTrue(text, text.contains("<SYNC Start=500><P class='en'>first line\n<SYNC Start=1500><P class='en'>&nbsp;\n"
          + "<SYNC Start=2000><P class='en'>second line\n<SYNC Start=3500><P class='en'>&nbsp;\n</body>"));
    } finally {
      server.stop(0);
    }
  }
}
