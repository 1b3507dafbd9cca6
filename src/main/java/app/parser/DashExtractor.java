/*
 * Builds DASH video and audio formats from two JSON documents. The config fetched from
 * videoInfo.getError() names the default CDN's stream description, and that description lists
 * video and audio streams under a base_url relative to its own URL. parse resolves that relative
 * base once. addDashStreams then appends each stream's base_url and first segment path and adds
 * one format per accepted stream with the summed segment sizes. Title and thumbnail come from the
 * config's video object. Progress is reported at 20, 40, 80 and 100, and 100 is also sent on
 * failure before -1 is returned.
 */
package app.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.VideoInfo;

public class DashExtractor extends HlsParser {

    public DashExtractor(Context context) {
        super(context);
    }

    /**
     * Adds at most one format per stream. Video is kept only at heights 240, 360, 540, 720 or
     * 1080, mapped to itags 133 to 137; audio is kept only when codecs starts with "m", under itag
     * 140.
     */
    private void addDashStreams(VideoInfo videoInfo, String baseUrl, JSONObject jStream, boolean isVideo) throws JSONException {
        int itag = -1;
        baseUrl += "/" + jStream.getString("base_url");
        JSONArray jSegments = jStream.getJSONArray("segments");
        int size = 0;
        for (int i = 0; i < jSegments.length(); i++) {
            JSONObject jItem = jSegments.getJSONObject(i);
            // Only the first segment's url extends the path, but the loop still visits every
            // segment so that size totals all of them.
            if (i == 0) {
                String url = jItem.optString("url");
                if (url != null && !url.isEmpty()) {
                    // The joined URL is cut before its last '&', so a first segment "init?r=1&s=2"
                    // leaves "init?r=1".
                    baseUrl += "/" + url;
                    // If the URL has no '&', it is kept whole.
                    int amp = baseUrl.lastIndexOf("&");
                    if (amp >= 0) {
                        baseUrl = baseUrl.substring(0, amp);
                    }
                }
            }
            size += jItem.getInt("size");
        }
        if (isVideo) {
            String height = jStream.getString("height");
            if ("720".equals(height)) {
                itag = 136;
            } else if ("1080".equals(height)) {
                itag = 137;
            } else if ("540".equals(height)) {
                itag = 135;
            } else if ("360".equals(height)) {
                itag = 134;
            } else if ("240".equals(height)) {
                itag = 133;
            }
            if (itag > 0) {
                videoInfo.addOrUpdateFormat(itag, baseUrl, height + "P", false, size);
            }
        } else {
            String codecs = jStream.getString("codecs");
            if (codecs.startsWith("m")) {
                videoInfo.addOrUpdateFormat(140, baseUrl, context.getString(AppStrings.AUDIO_LABEL), false, size);
            }
        }
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        try {
            HttpFetcher httpFetcher = HttpFetcher.createDefault();
            String configText = httpFetcher.fetchText(videoInfo.getError());
            callback.onProgress(index, videoInfo, 20);
            JSONObject jInfo = new JSONObject(configText);
            JSONObject jRequest = jInfo.getJSONObject("request");
            JSONObject jFiles = jRequest.getJSONObject("files");
            JSONObject jDash = jFiles.getJSONObject("dash");
            String defaultCDN = jDash.getString("default_cdn");
            JSONObject jCDNs = jDash.getJSONObject("cdns");
            JSONObject jCDN = jCDNs.getJSONObject(defaultCDN);
            String dashUrl = jCDN.getString("url");
            String streamText = httpFetcher.fetchText(dashUrl);
            callback.onProgress(index, videoInfo, 40);
            JSONObject jStreams = new JSONObject(streamText);
            JSONArray jVideo = jStreams.getJSONArray("video");
            JSONArray jAudio = jStreams.getJSONArray("audio");

            // resolve the relative base_url against the directory of the dash url
            String baseUrl = jStreams.getString("base_url");
            // Worked case: dashUrl splits into "https:", "", "h", "a", "b", "m.json", so pos
            // starts at 4, the last directory. A base_url of "../../x/" splits into "..", "..",
            // "x", which drops pos to 2 and leaves baseUrl as "/x".
            String[] segment = baseUrl.split("/");
            String[] url = dashUrl.split("/");
            int pos = url.length - 2;
            baseUrl = "";
            for (int i = 0; i < segment.length; i++) {
                if ("..".equals(segment[i])) {
                    pos--;
                } else {
                    baseUrl += "/" + segment[i];
                }
            }
            for (int i = pos; i >= 0; i--) {
                LogUtils.logDebug(url[i]);
                String prev = i == 0 ? "" : "/";
                baseUrl = prev + url[i] + baseUrl;
            }

            for (int i = 0; i < jVideo.length(); i++) {
                JSONObject jStream = jVideo.getJSONObject(i);
                addDashStreams(videoInfo, baseUrl, jStream, true);
            }

            callback.onProgress(index, videoInfo, 80);

            for (int i = 0; i < jAudio.length(); i++) {
                JSONObject jStream = jAudio.getJSONObject(i);
                addDashStreams(videoInfo, baseUrl, jStream, false);
            }

            JSONObject jVideoInfo = jInfo.getJSONObject("video");
            videoInfo.author = jVideoInfo.getString("title");
            JSONObject jThumbs = jVideoInfo.getJSONObject("thumbs");
            // The thumbnail URL is the base value with "_240" appended.
            videoInfo.thumbnailUrl = jThumbs.getString("base") + "_240";
        } catch (Exception exception) {
            LogUtils.logThrowable(exception);
            ex[0] = exception;
            callback.onProgress(index, videoInfo, 100);
            return -1;
        }
        callback.onProgress(index, videoInfo, 100);
        return 0;
    }

    @Override
    public void destroy() {
    }
}
