/*
 * Starts an HTTP server on a free loopback port that answers each path from the pages map, and
 * also acts as a VideoLoader callback that records the last onResult. Tests fill pages before the
 * code under test fetches, use base for absolute URLs, and call stop when done.
 */
package app.parser;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.loader.VideoLoader;
import model.VideoInfo;

/** Pages the tests made, served on 127.0.0.1; a callback that keeps the last result. */
public class LocalPages implements VideoLoader.LoadCallback {
    public final Map<String, String> pages = new HashMap<>();
    public String base;
    /**
     * Stays -2 until onResult runs; it is volatile so a value written by another thread is seen by
     * the test.
     */
    public volatile int error = -2;
    public VideoInfo result;
    public Exception ex;
    private final HttpServer server;

    public LocalPages() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen one is read back into base
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String page = pages.get(ex.getRequestURI().getPath());
            // Only the path is looked up, so query strings are ignored. An unknown path gets an
            // empty 404, and $BASE in a page becomes this server's base URL.
            byte[] body = (page == null ? "" : page.replace("$BASE", this.base)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(page == null ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A delay of 0 stops the server at once, without waiting for exchanges still open.
     */
    public void stop() { server.stop(0); }

    public void showLog(String text) {}
    public void showStatus(String val) {}
    public void onProgress(int type, VideoInfo item, int step) {}
    public void onResult(int type, VideoInfo item, int error, Exception ex) { this.error = error; result = item; this.ex = ex; }
    public void onError(int type) {}
    public boolean isCancelled() { return false; }
    public boolean loadUrl(String url) { return false; }
    public WebView getWebView() { return null; }
}
