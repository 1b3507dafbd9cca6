/*
 * Exercises HttpFetcher against a local server: a cut connection is resumed with a Range request,
 * a file is fetched in segments and joined, a segment cut short is completed from its break point,
 * a list of URLs resumes inside the URL where the file on disk ends, and an HTTP error ends the
 * transfer at once. serve builds the server for each test with the status code to send and the
 * number of the answer to break off. ranges records each request's Range header, and task gives
 * the fetcher a listener that always reports itself running.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;

import android.os.Bundle;
import app.http.HttpFetcher;
import app.http.HttpResponseException;
import app.http.TransferTask;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {
    /**
     * 300000 bytes that serve fills from seed 1, so every answer carries the same payload.
     */
    final byte[] data = new byte[300000];
    /**
     * Range header per request in arrival order, null when a request has none; tests read it only
     * after the transfer has returned.
     */
    final List<String> ranges = new ArrayList<>();
    HttpServer server;

    /**
     * code is the status every answer uses; cutAt is the 1-based number of the answer that sends
     * only half of the payload, or 0 for none.
     */
    String serve(int code, int cutAt) throws Exception {
        new Random(1).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            // Any code but 200 is sent with length -1, which tells the server there is no body; a
            // 200 for a request with a later start becomes 206.
            ex.sendResponseHeaders(code == 200 && from > 0 ? 206 : code, code == 200 ? data.length - from : -1);
            OutputStream out = ex.getResponseBody();
            // answer number cutAt breaks off in the middle of the body
            out.write(data, from, ranges.size() == cutAt ? data.length / 2 : code == 200 ? data.length - from : 0);
            out.flush();
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * A listener that never stops the transfer and ignores every report, so only the file and the
     * requests are checked.
     */
    static TransferTask task() {
        return new TransferTask() {
            public int getStatus() { return 0; }
            public boolean isRunning() { return true; }
            public void notifyStatus(int eventType, Bundle extras) {}
            public void setTotalSize(long total) {}
            public void onProgress(long bytes, long[][] r) {}
        };
    }

    @Test
    public void cutConnectionResumesWithRange() throws Exception {
        String url = serve(200, 1);
        File file = File.createTempFile("down", ".mp4");
        HttpFetcher fetcher = HttpFetcher.createForType(2);
        fetcher.setListener(task());
        fetcher.downloadToFile(url, file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The first request had no Range; the second asks from 150000, where the cut left the
        // file.
        assertEquals(2, ranges.size());
        assertEquals("bytes=" + data.length / 2 + "-", ranges.get(1));
    }

    @Test
    public void partsAreJoined() throws Exception {
        String url = serve(200, 0);
        File dir = java.nio.file.Files.createTempDirectory("parts").toFile();
        File file = new File(dir, "clip.mp4");
        // Registers StatFs numbers for the temp directory, so a free-space check on it reads these
        // values.
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        HttpFetcher fetcher = HttpFetcher.createForType(2);
        fetcher.setListener(task());
        // Asks for 3 segments with dir as the working folder; the joined file must equal the
        // payload.
        fetcher.downloadSegmented(url, null, file, null, dir.getPath(), 3);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aSegmentCutShortIsCompletedFromWhereItBroke() throws Exception {
        String url = serve(200, 2); // the first segment request, after the size probe
        File dir = java.nio.file.Files.createTempDirectory("parts").toFile();
        File file = new File(dir, "clip.mp4");
        int size = HttpFetcher.segmentSize;
        // With 200000-byte segments the first segment is 0-199999; its cut answer writes 150000
        // bytes, so the retry must ask for bytes=150000-199999. segmentSize is static, hence the
        // restore in finally.
        HttpFetcher.segmentSize = 200000;
        try {
            HttpFetcher fetcher = HttpFetcher.createForType(2);
            fetcher.setListener(task());
            fetcher.downloadSegmented(url, null, file, null, dir.getPath(), 1);
        } finally {
            HttpFetcher.segmentSize = size;
        }
        // Request 0 is the size probe, request 1 the cut first segment, request 2 its retry.
        assertEquals("bytes=" + data.length / 2 + "-199999", ranges.get(2));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aListDownloadResumesInsideTheUrlWhereTheFileEnds() throws Exception {
        String url = serve(200, 0);
        File dir = java.nio.file.Files.createTempDirectory("parts").toFile();
        File file = new File(dir, "clip.mp4");
        Files.write(file.toPath(), data);
        // The file holds one whole copy plus the first half, 450000 bytes: the fetcher must count
        // the first URL as done and resume the second at 150000.
        Files.write(file.toPath(), java.util.Arrays.copyOf(data, data.length / 2), java.nio.file.StandardOpenOption.APPEND);
        HttpFetcher fetcher = HttpFetcher.createForType(2);
        fetcher.setListener(task());
        fetcher.downloadSegmented(url, java.util.Arrays.asList(url + "?a", url + "?b"), file, null, dir.getPath(), 1);
        byte[] twice = java.util.Arrays.copyOf(data, data.length * 2);
        System.arraycopy(data, 0, twice, data.length, data.length);
        assertArrayEquals(twice, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void httpErrorEndsTheTransferAtOnce() throws Exception {
        String url = serve(404, 0);
        HttpFetcher fetcher = HttpFetcher.createForType(2);
        fetcher.setListener(task());
        try {
            fetcher.downloadToFile(url, File.createTempFile("down", ".mp4"));
            fail();
        } catch (HttpResponseException e) {
            // The HTTP status travels on the exception.
            assertEquals(404, e.statusCode);
        }
        // One request only: the 404 is not retried.
        assertEquals(1, ranges.size());
    }
}
