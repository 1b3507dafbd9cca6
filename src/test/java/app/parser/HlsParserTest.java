/*
 * Robolectric tests that serve HLS playlists from a LocalPages server and run RouterParser on a
 * VideoInfo whose id is the master playlist URL, then read back the formats it added. Each test
 * instance starts its own server in the field initialiser, and stop() shuts it down after the
 * test.
 */
package app.parser;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.ItemInfo;
import model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class HlsParserTest {
    private final LocalPages web = new LocalPages();

    /**
     * Only declares the exception that the LocalPages constructor may throw from the field
     * initialiser.
     */
    public HlsParserTest() throws Exception {}

    @After
    public void stop() { web.stop(); }

    // generic site: an m3u8 media URL goes through the master playlist to one format per variant; relative
    // entries resolve against the playlist's host and port
    @Test
    public void masterPlaylistGivesOneFormatPerVariant() throws Exception {
        // $BASE becomes the server's base URL when served, so these playlists mix absolute
        // entries, directory-relative ones such as lo/index.m3u8, and host-relative ones such as
        // /v/lo/a.ts.
        web.pages.put("/v/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=1280x720\n$BASE/v/hi/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1,RESOLUTION=640x360\nlo/index.m3u8\n");
        web.pages.put("/v/hi/index.m3u8", "#EXTM3U\n#EXTINF:4,\n$BASE/v/hi/a.ts\n#EXTINF:4,\n$BASE/v/hi/b.ts\n");
        web.pages.put("/v/lo/index.m3u8", "#EXTM3U\n#EXTINF:4,\n/v/lo/a.ts\n");
        web.pages.put("/v/hi/b.ts", "0123456789");
        web.pages.put("/v/lo/a.ts", "01234");
        VideoInfo info = new VideoInfo(0, web.base + "/v/master.m3u8");
        assertEquals(0, new RouterParser(RuntimeEnvironment.getApplication()).parse(1, info, web, new Exception[1]));
        ItemInfo hi = info.getFormat(90720);
        assertEquals(web.base + "/v/hi/index.m3u8", hi.url);
        assertEquals("[" + web.base + "/v/hi/a.ts, " + web.base + "/v/hi/b.ts]", hi.segments.toString());
        assertEquals(20, hi.size);
        // The relative lo entry resolves against the master's directory /v/, and its host-relative
        // segment resolves against the host and port.
        assertEquals(web.base + "/v/lo/index.m3u8", info.getFormat(90380).url);
        assertEquals("[" + web.base + "/v/lo/a.ts]", info.getFormat(90380).segments.toString());
    }

    // audio muxed into the variants (an audio entry without URI); a key named relative to its playlist
    @Test
    public void audioEntryWithoutUriAndRelativeKey() throws Exception {
        // The audio group has no URI, and only the 720 variant's key is checked. The key.bin URI
        // resolves against the media playlist's directory /v/hi/, not the master's.
        web.pages.put("/v/master.m3u8", "#EXTM3U\n#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"en\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1,AUDIO=\"aud\",RESOLUTION=1280x720\nhi/index.m3u8\n");
        web.pages.put("/v/hi/index.m3u8", "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:4,\na.ts\n");
        web.pages.put("/v/hi/a.ts", "0123456789");
        VideoInfo info = new VideoInfo(0, web.base + "/v/master.m3u8");
        assertEquals(0, new RouterParser(RuntimeEnvironment.getApplication()).parse(1, info, web, new Exception[1]));
        assertEquals(web.base + "/v/hi/key.bin", info.getFormat(90720).keyUrl);
    }
}
