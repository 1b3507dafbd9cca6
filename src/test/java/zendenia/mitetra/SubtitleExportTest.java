package zendenia.mitetra;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.subtitle.SubtitleExporter;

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
      File smi = new File(tmp.getRoot(), "clip.smi");
      assertTrue(new SubtitleExporter(RuntimeEnvironment.getApplication(), "vid").exportSubtitles("en", smi.getPath(), captions, null));
      String text = new String(Files.readAllBytes(smi.toPath()));
      assertTrue(text, text.contains("<SYNC Start=500><P class='en'>first line\n<SYNC Start=1500><P class='en'>&nbsp;\n"
          + "<SYNC Start=2000><P class='en'>second line\n<SYNC Start=3500><P class='en'>&nbsp;\n</body>"));
    } finally {
      server.stop(0);
    }
  }
}
