package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.VideoInfo;

/** Each site's extractor reads the API answer or page (served locally) named by the sniffed VideoInfo. */
@RunWith(RobolectricTestRunner.class)
public class SiteExtractorsTest {
    private final LocalPages web = new LocalPages();
    private final Context ctx = RuntimeEnvironment.getApplication();

    public SiteExtractorsTest() throws Exception {}

    @After
    public void stop() { web.stop(); }

    private VideoInfo sniffed(int site, String id, String path, String answer) {
        web.pages.put(path, answer);
        VideoInfo info = new VideoInfo(site, id);
        info.setError(web.base + path);
        return info;
    }

    @Test
    public void vimeoConfigLeadsToDashStreams() {
        web.pages.put("/cdn/a/b/master.json", "{\"base_url\":\"../v/\",\"video\":[{\"id\":\"x\",\"base_url\":\"x/\",\"height\":720,"
                + "\"segments\":[{\"size\":5},{\"size\":6}]}],\"audio\":[]}");
        VideoInfo info = sniffed(4, "7", "/config", "{\"request\":{\"files\":{\"dash\":{\"default_cdn\":\"c\",\"cdns\":{\"c\":"
                + "{\"url\":\"$BASE/cdn/a/b/master.json\"}}}}},\"video\":{\"title\":\"Vim\",\"thumbs\":{\"base\":\"t\"}}}");
        assertEquals(0, new DashExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals("Vim", info.author);
        assertEquals(web.base + "/cdn/a/v/x/", info.getFormat(136).url);
        assertEquals(11, info.getFormat(136).size);
    }

    @Test
    public void vimeoWithoutConfigFails() {
        Exception[] ex = new Exception[1];
        assertEquals(-1, new DashExtractor(ctx).parse(1, sniffed(4, "7", "/config", "<html></html>"), web, ex));
        assertEquals(org.json.JSONException.class, ex[0].getClass());
    }

    @Test
    public void soundCloudTranscodingGivesMp3() {
        VideoInfo info = sniffed(15, "9", "/media/soundcloud:tracks:9/x/stream/progressive", "{\"url\":\"$BASE/t.mp3\"}");
        assertEquals(0, new SoundCloudExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/t.mp3", info.getFormat(80000).url);
    }

    @Test
    public void naverListGivesQualities() {
        VideoInfo info = sniffed(8, "n", "/vod/play", "{\"meta\":{\"subject\":\"Nav\"},\"videos\":{\"list\":["
                + "{\"encodingOption\":{\"name\":\"720P\"},\"source\":\"$BASE/720.mp4\",\"size\":70}]}}");
        assertEquals(0, new MetaListExtractor().parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/720.mp4", info.getFormat(70720).url);
    }

    @Test
    public void bilibiliDashGivesVideoAndAudio() {
        VideoInfo info = sniffed(21, "c", "/playurl", "{\"data\":{\"dash\":{\"video\":[{\"id\":80,\"base_url\":\"$BASE/v.m4s\",\"width\":1920,\"height\":1080}],"
                + "\"audio\":[{\"id\":30280,\"base_url\":\"$BASE/a.m4s\",\"bandwidth\":132000}]}}}");
        assertEquals(0, new BilibiliParser().parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/v.m4s", info.getFormat(137).url);
        assertEquals("132k", info.getFormat(141).label);
    }

    @Test
    public void bilibiliTvPlayUrlGivesQualities() {
        VideoInfo info = sniffed(19, "e", "/playurl", "{\"data\":{\"playurl\":{\"video\":[{\"video_resource\":{\"quality\":64,"
                + "\"url\":\"$BASE/64.mp4\",\"size\":3},\"stream_info\":{\"desc_words\":\"720P\"}}],\"audio_resource\":[]}}}");
        assertEquals(0, new ApiPlayUrlParser(ctx).parse(1, info, web, new Exception[1]));
        assertEquals("720P", info.getFormat(64).label);
        // an error answer without data is a failure with its cause
        Exception[] out = new Exception[1];
        assertEquals(-1, new ApiPlayUrlParser(ctx).parse(1, sniffed(19, "f", "/gone", "{\"code\":-404}"), web, out));
        assertTrue(out[0] instanceof JSONException);
    }

    @Test
    public void instagramVideosFromPageScript() throws Exception {
        VideoInfo info = new VideoInfo(12, "p");
        info.setTag(new JSONArray("[{\"width\":\"720\",\"height\":\"1280\",\"url\":\"u\"}]"));
        assertEquals(0, new SimpleListParser().parse(1, info, web, new Exception[1]));
        assertEquals("720X1280", info.getFormat(10720).label);
    }

    @Test
    public void twitterPlaylistWithAudioGroup() {
        // a host-relative variant resolves against the playlist's host and port
        web.pages.put("/a/128000/a.m3u8", "#EXTM3U\n#EXTINF:3,\n$BASE/a/0.m4s\n");
        web.pages.put("/v/720/v.m3u8", "#EXTM3U\n#EXTINF:3,\n$BASE/v/0.m4s\n");
        VideoInfo info = sniffed(13, "t", "/pl.m3u8", "#EXTM3U\n#EXT-X-MEDIA:NAME=\"Audio\",TYPE=AUDIO,GROUP-ID=\"audio-128000\",URI=\"$BASE/a/128000/a.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=9,AUDIO=\"audio-128000\",RESOLUTION=1280x720\n/v/720/v.m3u8\n");
        assertEquals(0, new HlsAudioExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals("[" + web.base + "/a/0.m4s]", info.getFormat(90012).segments.toString());
        assertEquals(web.base + "/v/720/v.m3u8", info.getFormat(90722).url);
    }
    @Test
    public void leTvPlayJsonLeadsToSource() {
        web.pages.put("/dispatch/1", "cb({\"location\":\"$BASE/src.mp4\"})");
        VideoInfo info = sniffed(10, "1", "/playJson", "cb({\"msgs\":{\"curVType\":\"350\",\"playurl\":{\"title\":\"Le\","
                + "\"domain\":[\"$BASE\"],\"dispatch\":{\"350\":[\"/dispatch/1?a=1\"]}}}})");
        assertEquals(0, new PlayUrlExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/src.mp4", info.getFormat(90000).url);
        Exception[] ex = new Exception[1];
        assertEquals(-1, new PlayUrlExtractor(ctx).parse(1, sniffed(10, "1", "/playJson", "cb({\"msgs\":{}})"), web, ex));
        assertEquals(ctx.getString(app.consent3.AppStrings.ERROR_PLAY_URL), ex[0].getMessage());
    }

    @Test
    public void mangoSourceLeadsToStream() {
        web.pages.put("/stream", "jsonp({\"info\":\"$BASE/m.mp4\"})");
        VideoInfo info = sniffed(14, "b/clip/part", "/getSource", "jsonp({\"data\":{\"stream\":{\"startUrl\":\"$BASE/stream?\",\"mp4Url\":[\"a=1\"]}}})");
        assertEquals(0, new JsonpExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/m.mp4", info.getFormat(90000).url);
    }

    @Test
    public void vevoStoreGivesMp4Streams() {
        VideoInfo info = sniffed(11, "US1", "/watch/US1", "<script>window.__INITIAL_STORE__ = {\"apollo\":{\"data\":{\"$US1.basicMetaV3\":{\"title\":\"Vev\",\"thumbnailUrl\":\"t\"},"
                + "\"US1\":{\"streamsV3\":[{\"id\":\"s1\"}]},\"s1\":{\"url\":\"$BASE/v_a_b_1280x720_c_d_e_f.mp4\",\"quality\":\"high\"}}}};</script>");
        assertEquals(0, new ApolloExtractor().parse(1, info, web, new Exception[1]));
        assertEquals("1280x720", info.getFormat(50113).label);
    }

    @Test
    public void vevoStoreWithASemicolonInAValue() {
        VideoInfo info = sniffed(11, "US1", "/watch/US1", "<script>window.__INITIAL_STORE__ = {\"apollo\":{\"data\":{\"$US1.basicMetaV3\":{\"title\":\"Vev; live\",\"thumbnailUrl\":\"t\"},"
                + "\"US1\":{\"streamsV3\":[{\"id\":\"s1\"}]},\"s1\":{\"url\":\"$BASE/v_a_b_1280x720_c_d_e_f.mp4\",\"quality\":\"high\"}}}};</script>");
        assertEquals(0, new ApolloExtractor().parse(1, info, web, new Exception[1]));
    }

    @Test
    public void metacafePageGivesSource() {
        VideoInfo info = sniffed(6, "x", "/watch/x", "<a title=\"Meta\"></a><script>var json_video_data = {\"preview\":\"p\",\"sources\":[{\"src\":\"$BASE/m.mp4\"}]}</script>");
        assertEquals(0, new TitledPageExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals("Meta", info.author);
        assertEquals(web.base + "/m.mp4", info.getFormat(90000).url);
    }

    // the sniffer presets one format per stream; each preset playlist is read in place
    @Test
    public void lookMovieStreamsReadPresetPlaylists() {
        web.pages.put("/720.m3u8", "#EXTM3U\n#EXTINF:4,\n$BASE/0.ts\n");
        VideoInfo info = new VideoInfo(20, "id_1");
        info.addFormat(90000, web.base + "/720.m3u8", "720p");
        assertEquals(0, new MultiSourceExtractor(ctx).parse(1, info, web, new Exception[1]));
        assertEquals("[" + web.base + "/0.ts]", info.getFormat(90000).segments.toString());
    }
}
