/*
 * Robolectric tests of two ways a VideoInfo is made. sniff() drives a SniffWebViewClient through
 * page start, page finish and an optional resource load, and keeps what its listener reports. The
 * share tests hand link text straight to VideoLoader's parse methods. The last test passes
 * VideoInfo objects to loadVideo and reads the outcome back through a LocalPages callback.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.parser.LocalPages;
import app.utils.PreferenceStore;
import model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class SniffAndShareTest {
    /**
     * Filled by the listener during each sniff and cleared at its start, so a report from an
     * earlier page is never returned.
     */
    private final List<VideoInfo> found = new ArrayList<>();
    private VideoLoader loader;

    @Before
    public void setUp() {
        // Called only to set up the preference store with the application before the loader is
        // built; the returned store is dropped.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        loader = new VideoLoader(RuntimeEnvironment.getApplication());
    }

    // what the browser's web view client reports while a page loads its resources
    private VideoInfo sniff(String page, String resource) {
        found.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is ever loaded into this view, so getUrl is overridden to report the page the
        // client is told about.
        WebView view = new WebView(activity) {
            @Override public String getUrl() { return page; }
        };
        // Only submitAds and sendAd record anything; every other listener call is ignored.
        SniffWebViewClient client = new SniffWebViewClient(activity, new AdWebListener() {
            public void sendAdState(String state) {}
            public void sendEvent(int what, String data, String event) {}
            public void setMode(int mode) {}
            public void reload() {}
            public void submitAds(List<VideoInfo> videoInfos) { found.addAll(videoInfos); }
            public void sendAd(VideoInfo info, boolean overwrite) { found.add(info); }
            public WebView createWindow(WebView v, boolean dialog) { return null; }
            public void closeWindow(WebView v) {}
            public void finishAds() {}
            public void loadUrl(WebView v, String url, boolean flag) {}
            public void loadScript(String script) {}
        });
        // The calls come in the order a browser makes them. A null resource checks what the page
        // URL alone yields.
        client.onPageStarted(view, page, null);
        client.onPageFinished(view, page);
        if (resource != null) client.onLoadResource(view, resource);
        // The last report wins, so a later sendAd replaces an earlier batch. When nothing was
        // reported the result is null, and a field read in the test then fails with a
        // NullPointerException.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Test
    public void sniffedMediaRequests() {
        VideoInfo hls = sniff("https://news.example/clip", "https://cdn.example/live/master.m3u8?t=1");
        assertEquals(0, hls.siteId);
        assertEquals("https://cdn.example/live/master.m3u8?t=1", hls.videoId);
        VideoInfo mp4 = sniff("https://news.example/clip", "https://cdn.example/v/file.mp4?x=1");
        assertEquals("https://news.example/clip", mp4.headers.get("Referer"));
        assertEquals(0, sniff("https://news.example/clip", "https://r1.googlevideo.com/videoplayback?id=1").siteId);
        // The config request URL comes back from getError, the same slot the extractor tests fill
        // with setError.
        VideoInfo dash = sniff("https://vimeo.com/12345", "https://player.vimeo.com/video/12345/config");
        assertEquals(4, dash.siteId);
        assertEquals("https://player.vimeo.com/video/12345/config", dash.getError());
        // With no resource, the id comes from the page URL's v parameter alone.
        assertEquals("abcdefghijk", sniff("https://m.youtube.com/watch?v=abcdefghijk", null).videoId);
    }

    @Test
    public void sharedLinks() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abcdefghijk?si=x");
        // toUri(0) encodes the extra text into an intent URI, and decoding it gives text with the
        // link embedded, which parseUrlFromText has to find.
        VideoInfo shared = loader.parseUrlFromText(URLDecoder.decode(send.toUri(0)));
        assertEquals(1, shared.siteId);
        assertEquals("abcdefghijk", shared.videoId);
        // The app URI scheme gives the same id, and getUrlString builds the short link back from
        // it.
        VideoInfo app = loader.parseUrl("vnd.youtube:abcdefghijk");
        assertEquals("abcdefghijk", app.videoId);
        assertEquals("https://youtu.be/abcdefghijk", VideoLoader.getUrlString(app));
        VideoInfo list = loader.parseUrl("https://m.youtube.com/playlist?list=PL0123456789");
        assertNotNull(list.related);
        assertEquals("PL0123456789", list.videoId);
        assertEquals("x1y2", loader.parseUrl("https://www.dailymotion.com/video/x1y2").videoId);
    }

    // sites whose formats the page gives (Facebook, TikTok) and the site without an extractor (YouKu)
    @Test
    public void presetFormatsAndMissingExtractor() throws Exception {
        LocalPages cb = new LocalPages();
        VideoInfo facebook = new VideoInfo(5, "oe1");
        facebook.addFormat(90000, "https://video.example/v.mp4?oe=1", "mp4");
        // One preset format is expected to be enough for loadVideo to return 0.
        assertEquals(0, loader.loadVideo(1, facebook, cb, true, false));
        // With no format, loadVideo is expected to report -1 and the noFormatsFound text through
        // onResult, which LocalPages keeps in error and ex.
        loader.loadVideo(1, new VideoInfo(18, "t1"), cb, true, false);
        assertEquals(-1, cb.error);
        assertEquals(RuntimeEnvironment.getApplication().getString(app.consent3.AppStrings.noFormatsFound), cb.ex.getMessage());
        assertEquals(1, loader.loadVideo(1, new VideoInfo(3, "y1"), cb, true, false));
        // Stops the server the callback's constructor started.
        cb.stop();
    }
}
