/*
 * Pulls a video's title, thumbnail and MP4 streams out of the JSON state embedded after
 * "__INITIAL_STORE__" in the page fetched from videoInfo.getError(). In that state, apollo.data is
 * a flat map read by key: first a playlist item when the URL names a playlist, then the metadata
 * and stream list for videoId. Each stream entry holds only an id pointing at another data entry
 * that carries url and quality. A missing marker, a missing key or bad JSON ends in the catch,
 * which stores the exception in ex[0] and returns -1.
 */
package app.parser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import app.utils.WebUtils;
import model.VideoInfo;

public class ApolloExtractor implements Extractor {
    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        try {
            String responseData = httpFetcher.fetchText(videoInfo.getError());
            int start = responseData.indexOf("__INITIAL_STORE__");
            // If the marker is absent, indexOf gives -1 and substring throws, which leads to the
            // -1 return.
            responseData = responseData.substring(start);
            // The JSON object is read from the first '{' up to its matching closing brace.
            String strJsonData = responseData.substring(responseData.indexOf('{'));
            callback.onProgress(index, videoInfo, 50);
            JSONObject jData = new JSONObject(new JSONTokener(strJsonData));
            JSONObject jApollo = jData.getJSONObject("apollo");
            JSONObject jApolloData = jApollo.getJSONObject("data");

            if (videoInfo.getError().contains("playlist")) {
                // For a playlist, the "index" query parameter picks the item, so index 3 gives the
                // key videoId + "-videos-0-20.items.3". That item's isrc then replaces videoId for
                // every lookup below.
                String idxStr = WebUtils.getQueryParam(videoInfo.getError(), "index");
                int pos = Integer.parseInt(idxStr);
                String jsonNameKey = videoInfo.videoId + "-videos-0-20.items." + pos;
                JSONObject jVideoItem = jApolloData.getJSONObject(jsonNameKey);
                videoInfo.videoId = jVideoItem.getString("isrc");
            }

            JSONObject jVideoInfo = jApolloData.getJSONObject("$" + videoInfo.videoId + ".basicMetaV3");
            videoInfo.author = jVideoInfo.getString("title");
            videoInfo.thumbnailUrl = jVideoInfo.getString("thumbnailUrl");

            JSONArray jStreams = jApolloData.getJSONObject(videoInfo.videoId).getJSONArray("streamsV3");
            for (int i = 0; i < jStreams.length(); i++) {
                JSONObject jStream = jStreams.getJSONObject(i);
                JSONObject jStreamInfo = jApolloData.getJSONObject(jStream.getString("id"));
                String url = jStreamInfo.getString("url");
                LogUtils.logDebug(url);
                // Only direct .mp4 URLs become formats; other streams are logged and skipped.
                if (!url.endsWith(".mp4")) {
                    continue;
                }
                String quality = jStreamInfo.getString("quality");
                int itag;
                // "high" and "medium" each get their own itag, and every other quality shares the
                // third.
                if (quality.equals("high")) {
                    itag = 50113;
                } else if (quality.equals("medium")) {
                    itag = 50112;
                } else {
                    itag = 50116;
                }
                String label;
                try {
                    // The label is the fifth part from the end of the URL split on underscores, so
                    // a_b_c_d_e_f_g.mp4 gives "c". With fewer than five parts the index is
                    // negative, the access throws, and the quality string is used.
                    String[] items = url.split("_");
                    label = items[items.length - 5];
                } catch (Exception err) {
                    label = quality;
                }
                videoInfo.addFormat(itag, url, label);
            }
            return 0;
        } catch (Exception e) {
            ex[0] = e;
        }
        return -1;
    }

    @Override
    public void destroy() {
    }
}
