/*
 * Turns the API URL from videoInfo.getError() into audio formats. The URL path decides which
 * listing is fetched and kept in the fields, together with a kind code. The same URL's JSON is
 * then read for a "url" field, and that URL's path ending picks the output: m3u8 goes to an
 * HlsParser created on first use, and mp3 becomes an 80000 format. parse returns -1 with ex[0] set
 * on error, otherwise 0 if videoInfo has any format and 1 if it has none.
 */
package app.parser;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import model.ItemInfo;
import model.VideoInfo;

public class SoundCloudExtractor implements Extractor {
    private Context context;
    /**
     * Has no initializer, so its value is 0.
     */
    private static int KIND_RESOLVE;
    private static int KIND_TRACKS = 1;
    private static int KIND_CHARTS = 2;
    private int kind;
    private JSONObject resolveJson;
    private JSONArray tracksJson;
    private JSONArray chartsJson;
    private HlsParser hlsExtractor;

    public SoundCloudExtractor(Context context) {
        this.context = context;
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher fetcher = HttpFetcher.createDefault();
        try {
            String url = videoInfo.getError();
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if ("/resolve".equals(path)) {
                String resolveJsonStr = fetcher.fetchText(url);
                resolveJson = new JSONObject(resolveJsonStr);
                kind = KIND_RESOLVE;
            } else if (path.startsWith("/tracks")) {
                String tracksJsonStr = fetcher.fetchText(url);
                JSONObject json = new JSONObject(tracksJsonStr);
                tracksJson = json.getJSONArray("collection");
                kind = KIND_TRACKS;
            } else if (path.equals("/charts")) {
                String tracksJsonStr = fetcher.fetchText(url);
                JSONObject json = new JSONObject(tracksJsonStr);
                chartsJson = json.getJSONArray("collection");
                kind = KIND_CHARTS;
            } else if (path.startsWith("/media/soundcloud:tracks")) {

            }
            String jsonStr = fetcher.fetchText(url);

            JSONObject firstJson = new JSONObject(jsonStr);
            url = firstJson.getString("url");
            callback.onProgress(index, videoInfo, 50);
            String mediaPath = Uri.parse(url).getPath();
            if (mediaPath.endsWith("m3u8")) {
                // Created on first need and reused by later parse calls on this instance.
                if (hlsExtractor == null) {
                    hlsExtractor = new HlsParser(context);
                }
                hlsExtractor.parseSubPlaylist(fetcher, url, null, index, videoInfo, callback, ex);
            } else if (mediaPath.endsWith("mp3")) {
                videoInfo.putFormat(new ItemInfo(80000, url, "MP3"));
            }
        } catch (Exception e) {
            ex[0] = e;
            return -1;
        }
        // A media URL ending in neither m3u8 nor mp3 adds no format, which yields 1.
        return videoInfo.formats.size() > 0 ? 0 : 1;
    }

    @Override
    public void destroy() {
    }
}
