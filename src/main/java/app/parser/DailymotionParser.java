/*
 * Extends the HLS parser for one video site. It builds a metadata URL from videoInfo.videoId,
 * stores the response title in videoInfo.author, and registers every video/mp4 entry under each
 * quality key. It also takes the largest listed poster as the thumbnail and stores the client's
 * cookie header string in videoInfo.title. When an "auto" quality exists, its first url is stored
 * through setError, which the inherited initSource reads as mediaUrl, and the inherited HLS parse
 * then adds the playlist formats. Progress is reported at 10, 80 and 100.
 */
package app.parser;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public class DailymotionParser extends HlsParser {
    /**
     * Created on first use and kept for later parses on this instance, so cookies set on it carry
     * over.
     */
    private HttpFetcher client;
    private final Context context2;

    public DailymotionParser(Context context) {
        super(context);
        context2 = context;
    }

    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        try {
            boolean needPlaylist = false;
            String video = videoInfo.videoId;
            cb.onProgress(id, videoInfo, 10);
            // The <vid> placeholder is replaced by the video id to form the request URL.
            String metaApi = ("https://www.dailymotion.com/player/metadata/video/<vid>?embedder=https%3A%2F%2Fwww.dailymotion.com%2F" +
                "&referer=&app=com.dailymotion.neon&client_type=webapp&section_type=player&component_style=_")
                    .replace("<vid>", video);

            if (client == null) {
                client = HttpFetcher.createDefault();
            }

            JSONObject root;
            JSONArray jsonArray;
            root = new JSONObject(client.fetchText(metaApi));
            videoInfo.author = root.getString("title");
            JSONObject qualities = root.getJSONObject("qualities");
            Iterator<String> i = qualities.keys();
            String url = null;
            while (i.hasNext()) {
                String quality = i.next();
                // The auto entry is an HLS playlist rather than a file, so it only records the URL
                // and schedules the playlist parse.
                if ("auto".equals(quality)) {
                    jsonArray = qualities.getJSONArray(quality);
                    url = jsonArray.getJSONObject(0).getString("url");
                    needPlaylist = true;
                    continue;
                }
                jsonArray = qualities.getJSONArray(quality);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject fObj = jsonArray.getJSONObject(j);
                    // Entries of any other type are skipped.
                    if (!"video/mp4".equals(fObj.get("type")))
                        continue;
                    String fp = null;
                    int res;
                    // A key "720" gives res 720, itag 10720 and label "720p". A key "1080@60"
                    // gives res 1080, itag 11080 and label "1080p@60fps".
                    if (!quality.contains("@")) {
                        res = Integer.parseInt(quality);
                    }
                    else {
                        String[] vals = quality.split("@");
                        res = Integer.parseInt(vals[0]);
                        fp = vals[1];
                    }
                    int itag = 10000 + res;
                    videoInfo.addFormat(itag, fObj.getString("url"),
                            res + "p" + (fp == null ? "" : "@" + fp + "fps"));
                }
            }
            cb.onProgress(id, videoInfo, 80);
            JSONObject thumbnails = root.optJSONObject("posters");
            if (thumbnails != null) {
                String size = null;
                // Sizes are tried from largest to smallest, and the first one present wins.
                String[] supportedSizes = {"360", "240", "180", "120"};
                for (String supportedSize : supportedSizes) {
                    if (thumbnails.has(supportedSize)) {
                        size = supportedSize;
                        break;
                    }
                }
                if (size != null) {
                    videoInfo.thumbnailUrl = thumbnails.getString(size);
                }
            }
            // The cookie is applied to the client before buildCookieHeader, so the stored header
            // includes it.
            String cookie = HttpFetcher.getCookies(metaApi);
            if (cookie != null)
                client.setCookieHeader(cookie);
            videoInfo.title = client.buildCookieHeader();
            if (needPlaylist) {
                videoInfo.setError(url);   // playlist url
                // The HLS parse's return value is not checked; after it, this method still reports
                // progress 100 and returns 0.
                super.parse(id, videoInfo, cb, out);
            }
            cb.onProgress(id, videoInfo, 100);
            return 0;
        } catch (Exception e) {
            // No logging happens here, unlike the other parsers; the error is only handed back
            // through out[0].
            out[0] = e;
        }
        return -1;
    }

    @Override
    public void destroy() {

    }
}
