package app.parser;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.loader.VideoLoader;
import app.utils.PreferenceStore;
import config.AppConfig;
import model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class YouTubeExtractorTest {
    private LocalPages web;
    private VideoLoader loader;

    @Before
    public void setUp() throws Exception {
        web = new LocalPages();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        YouTubeExtractor.watchDesktopUrlFormat = web.base + "/watch?v=%s";
        AppConfig.downloadOrder = new int[]{4};
        web.pages.put("/base.js", "var a=1;");
        loader = new VideoLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        web.stop();
        YouTubeExtractor.watchDesktopUrlFormat = "https://www.youtube.com/watch?v=%s";
        AppConfig.downloadOrder = new int[]{1, 2, 3, 6, 4, 5};
    }

    private static String page(String response) {
        return "<script>var ytInitialPlayerResponse = " + response + ";ytcfg.set({\"PLAYER_JS_URL\":\"$BASE/base.js\",\"a\":1});</script>";
    }

    private static final String WATCH = page("{\"playabilityStatus\":{\"status\":\"OK\"},\"videoDetails\":{\"videoId\":\"abcdefghijk\",\"title\":\"Clip\"},"
            + "\"streamingData\":{\"adaptiveFormats\":[{\"itag\":137,\"url\":\"$BASE/v137\",\"width\":1920,\"height\":1080,\"contentLength\":\"1000\"},"
            + "{\"itag\":140,\"url\":\"$BASE/a140\",\"contentLength\":\"100\"}]}}");

    // desktop watch page: the player response's adaptive formats become the formats offered
    @Test
    public void watchPageGivesFormats() {
        web.pages.put("/watch", WATCH);
        VideoInfo info = new VideoInfo(1, "abcdefghijk");
        assertEquals(0, loader.loadVideo(1, info, web, true, false));
        assertEquals(0, web.error);
        assertEquals("Clip", info.title);
        assertEquals(web.base + "/v137", info.getFormat(137).url);
        assertEquals(1100, info.getFormat(137).size);
        assertEquals(web.base + "/a140", info.getFormat(100140).url);
    }

    // a page whose player says the video is unavailable ends in the extractor's own message
    @Test
    public void unplayablePageGivesReason() {
        web.pages.put("/watch", page("{\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Video unavailable\"},\"videoDetails\":{\"videoId\":\"abcdefghijk\"}}"));
        loader.loadVideo(1, new VideoInfo(1, "abcdefghijk"), web, true, false);
        assertEquals(-1, web.error);
        assertEquals("Video unavailable", web.ex.getMessage());
    }

    private static String entry(String id) {
        return "{\"playlistVideoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"runs\":[{\"text\":\"" + id + "\"}]}}}";
    }

    // playlist page: its entries are listed, then each entry's watch page is read in the background
    @Test
    public void playlistGivesItsVideos() throws Exception {
        web.pages.put("/watch", WATCH);
        web.pages.put("/playlist", "<script>ytcfg.set({\"INNERTUBE_CONTEXT_CLIENT_NAME\":2,\"INNERTUBE_CONTEXT_CLIENT_VERSION\":\"2\"});</script>\n"
                + "<div id=\"initial-data\"><!--{\"header\":{\"playlistHeaderRenderer\":{\"title\":{\"runs\":[{\"text\":\"Mix\"}]}}},"
                + "\"contents\":{\"singleColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":["
                + "{\"itemSectionRenderer\":{\"contents\":[{\"playlistVideoListRenderer\":{\"contents\":[" + entry("abcdefghijk") + "," + entry("bcdefghijkl")
                + "]}}]}}]}}}}]}}} -->");
        VideoInfo list = new VideoInfo(1, "PL1");
        list.initRelated();
        list.thumbnailUrl = web.base + "/playlist?list=PL1";
        loader.loadVideoAsync(1, list, web);
        for (int i = 0; i < 300 && web.error == -2; i++) Thread.sleep(100);
        assertEquals(0, web.error);
        assertEquals("Mix", list.title);
        assertEquals(2, list.related.size());
        assertEquals(web.base + "/v137", list.related.get(1).getFormat(137).url);
    }
}
