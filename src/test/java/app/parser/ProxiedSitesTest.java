/*
 * Runs two extractors whose API hosts are written into their code against JSON answers that a
 * TlsProxy serves for those host names. A LocalPages instance acts only as the result callback.
 * Each test puts answers by path, parses a VideoInfo, and checks the title and the format labels
 * the extractor derived.
 */
package app.parser;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.VideoInfo;

/** Extractors whose API host is fixed in the code, reached through the app's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ProxiedSitesTest {
    /**
     * Given the three host names whose requests the tests answer; the pages below are stored by
     * path alone.
     */
    private final TlsProxy proxy = new TlsProxy("www.dailymotion.com", "tv.kakao.com", "kamp.kakao.com");
    private final LocalPages cb = new LocalPages();

    public ProxiedSitesTest() throws Exception {}

    @After
    public void stop() throws Exception { proxy.stop(); cb.stop(); }

    @Test
    public void dailymotionMetadataGivesMp4Qualities() {
        proxy.pages.put("/player/metadata/video/x7a", "{\"title\":\"Daily\",\"qualities\":{\"720\":[{\"type\":\"video/mp4\",\"url\":\"https://cdn.example/720.mp4\"}],"
                + "\"1080@60\":[{\"type\":\"video/mp4\",\"url\":\"https://cdn.example/1080.mp4\"}]},\"posters\":{\"240\":\"https://img.example/p.jpg\"}}");
        VideoInfo info = new VideoInfo(2, "x7a");
        assertEquals(0, new DailymotionParser(RuntimeEnvironment.getApplication()).parse(1, info, cb, new Exception[1]));
        assertEquals("Daily", info.author);
        assertEquals("https://cdn.example/720.mp4", info.getFormat(10720).url);
        // The quality key 1080@60 becomes the label 1080p@60fps, while the plain 720 key gives its
        // mp4 URL.
        assertEquals("1080p@60fps", info.getFormat(11080).label);
    }

    @Test
    public void kakaoReadyNPlayLeadsToKampStreams() {
        // readyNplay names the id k1 and the meta URL. The extractor is expected to take the title
        // from /meta and the stream from /vod/v1/src/k1.
        proxy.pages.put("/readyNplay", "{\"kampLocation\":{\"id\":\"k1\",\"token\":\"tok\"},\"tid\":\"t\",\"metaUrl\":\"https://tv.kakao.com/meta\"}");
        proxy.pages.put("/meta", "{\"kakaoLink\":{\"templateArgs\":{\"title\":\"Kak\",\"thumbnailUrl\":\"th\"}}}");
        proxy.pages.put("/vod/v1/src/k1", "{\"streams\":[{\"profile\":\"HIGH\",\"protocol\":\"mp4\",\"name\":\"MP4_720P\",\"url\":\"https://cdn.example/k.mp4\"}]}");
        VideoInfo info = new VideoInfo(9, "1");
        // The starting URL goes in through setError, the slot the sniffer uses.
        info.setError("https://tv.kakao.com/readyNplay");
        assertEquals(0, new KampExtractor(RuntimeEnvironment.getApplication()).parse(1, info, cb, new Exception[1]));
        assertEquals("Kak", info.author);
        // The stream name MP4_720P is expected to give the label 720P.
        assertEquals("720P", info.getFormat(60003).label);
    }
}
