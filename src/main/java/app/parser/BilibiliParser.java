/*
 * Loads player JSON in one of two ways: it fetches the URL in videoInfo.getError(), or, when that
 * is null, calls extractValue on videoInfo.subtitle with the markers "__playinfo__=" and "</". It
 * unwraps an optional result object and reads either data or video_info. From that object it
 * registers DASH audio and video streams through addStreams, or progressive durls entries, with
 * each quality code mapped to a fixed itag. On success it sets a Referer equal to subtitle and a
 * desktop User-Agent in videoInfo.headers. It returns 0 on success and -1 with the exception in
 * out[0] otherwise.
 */
package app.parser;

import java.util.HashMap;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BilibiliParser implements Extractor {

    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        HttpFetcher mHttpFetcher = HttpFetcher.createForType(1);

        try {
            String json;
            if (videoInfo.getError() != null)
                json = mHttpFetcher.fetchText(videoInfo.getError());
            else
                json = mHttpFetcher.extractValue(videoInfo.subtitle, "__playinfo__=", "</");

            JSONObject root = new JSONObject(json);
            // Some responses wrap the payload in result; unwrapping it lets the same lookups work
            // on both shapes.
            if (root.has("result"))
                root = root.getJSONObject("result");

            // If neither data nor video_info exists, getJSONObject throws and the parse returns
            // -1.
            JSONObject data = root.getJSONObject(root.has("data") ? "data" : "video_info");
            // When the object has neither dash nor durls, no formats are added, but headers are
            // still set and 0 is returned.
            if (data.has("dash")) {
                JSONObject dash = data.getJSONObject("dash");
                JSONArray videoStreams = dash.getJSONArray("video");
                JSONArray audioStreams = dash.getJSONArray("audio");
                // Audio streams are registered before video streams.
                addStreams(videoInfo, audioStreams, true);
                addStreams(videoInfo, videoStreams, false);
            }
            else if (data.has("durls")) {
                JSONArray durls = data.getJSONArray("durls");
                for (int i = 0; i < durls.length(); i++) {
                    JSONObject durlInfo = durls.getJSONObject(i);
                    int quality = durlInfo.getInt("quality");
                    // Qualities 80, 64, 32 and 16 map to 11080, 10720, 10480 and 10360; the label
                    // subtracts 10000, so quality 64 gives "720P".
                    int itag = -1;
                    if (quality == 80) {
                        itag = 11080;
                    } else if (quality == 64) {
                        itag = 10720;
                    } else if (quality == 32) {
                        itag = 10480;
                    } else if (quality == 16) {
                        itag = 10360;
                    }
                    JSONArray urlInfos = durlInfo.getJSONArray("durl");
                    // Only the first entry of each durl array supplies the url and size.
                    JSONObject urlInfo = urlInfos.getJSONObject(0);
                    videoInfo.addOrUpdateFormat(itag, urlInfo.getString("url"),
                            String.format("%dP", itag - 10000), false, urlInfo.getInt("size"));
                }
            }

            // A new map replaces any headers already on videoInfo. It is reached only when every
            // earlier step succeeded.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Referer", videoInfo.subtitle);
            headers.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/534.10 (KHTML, like Gecko) Chrome/8.0.552.224 Safari/534.10");
            videoInfo.headers = headers;

        } catch (Exception e) {
            LogUtils.logThrowable(e);
            out[0] = e;
            return -1;
        }

        return 0;
    }

    /**
     * Registers each entry whose id maps to a known itag. Audio ids 30280, 30216 and 30232 map to
     * 141, 139 and 140; video ids 80, 64, 32 and 16 map to 137, 136, 135 and 134. Other ids keep
     * -1 and are dropped by the itag > 0 check. Any missing required key throws JSONException up
     * to parse.
     */
    private static void addStreams(VideoInfo videoInfo, JSONArray jsonArray, boolean audioOnly)
            throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            String formatInfo;
            int itag = -1;
            JSONObject fInfo = jsonArray.getJSONObject(i);
            int quality = fInfo.getInt("id");
            String url = fInfo.getString("base_url");
            if (videoInfo.getError() != null)
                url = url.replaceAll("\\&", "&");
            if (audioOnly) {
                if (quality == 30280) {
                    itag = 141;
                }
                else if (quality == 30216) {
                    itag = 139;
                }
                else if (quality == 30232) {
                    itag = 140;
                }
                // Integer division yields whole kilobits, for example a bandwidth of 128000 gives
                // "128k".
                formatInfo = fInfo.getInt("bandwidth") / 1000 + "k";
            }
            else {
                if (quality == 80) {
                    itag = 137;
                }
                else if (quality == 64) {
                    itag = 136;
                }
                else if (quality == 32) {
                    itag = 135;
                }
                else if (quality == 16) {
                    itag = 134;
                }
                // The video label joins width and height, for example "1920x1080".
                formatInfo = String.format("%sx%s", fInfo.getString("width"), fInfo.getString("height"));
            }
            if (itag > 0) {
                // When size is present, the format is added or updated with that size; otherwise
                // it goes through addFormat without a size.
                if (fInfo.has("size"))
                    videoInfo.addOrUpdateFormat(itag, url, formatInfo, false, fInfo.getInt("size"));
                else
                    videoInfo.addFormat(itag, url, formatInfo);
            }
        }
    }

    @Override
    public void destroy() {

    }
}
