/*
 * Collects MP4 stream formats in two stages. The first stage gets a readyNPlay object and fills
 * title and thumbnail. When videoInfo.getError() is null, readyNPlay comes from the page JSON
 * whose URL pageUrls holds for videoId; otherwise it is the JSON at the getError() URL, with
 * metadata read from its metaUrl. The second stage uses kampLocation's id and token plus tid to
 * request the stream list with a bearer header, then maps each stream profile to an itag. Metadata
 * failures on the direct path are only logged; any other failure sets ex[0] and returns -1.
 */
package app.parser;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.VideoInfo;

public class KampExtractor implements Extractor {
    /**
     * Shared by all instances. It must hold the page URL for a videoId before parse runs with a
     * null getError(); otherwise get returns null and that null is what gets fetched.
     */
    public static Map<String, String> pageUrls = new HashMap<>();
    private Context context;

    public KampExtractor(Context context) {
        this.context = context;
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        try {
            JSONObject jReadyNPlay;
            if (videoInfo.getError() == null) {
                JSONObject jsonInfo = new JSONObject(httpFetcher.fetchText(pageUrls.get(videoInfo.videoId)));
                jReadyNPlay = jsonInfo.getJSONObject("readyNPlay");
                JSONObject jPageItem = jsonInfo.optJSONObject("item");
                if (jPageItem != null) {
                    videoInfo.author = jPageItem.optString("title");
                    if (jPageItem.has("thumbnailUrl")) {
                        videoInfo.thumbnailUrl = String.format("https://t1.daumcdn.net/thumb/C320x180.q50.fjpg/?fname=%s", jPageItem.getString("thumbnailUrl"));
                    }
                }
            } else {
                JSONObject jsonObj = new JSONObject(httpFetcher.fetchText(videoInfo.getError()));
                jReadyNPlay = jsonObj;
                try {
                    String metaJson = httpFetcher.fetchText(jReadyNPlay.getString("metaUrl"));
                    JSONObject kakaoLink = new JSONObject(metaJson).getJSONObject("kakaoLink");
                    JSONObject jTemplate = kakaoLink.getJSONObject("templateArgs");
                    videoInfo.author = jTemplate.optString("title");
                    videoInfo.thumbnailUrl = String.format("https://t1.daumcdn.net/thumb/C320x180.q50.fjpg/?fname=%s", jTemplate.getString("thumbnailUrl"));
                } catch (Exception e) {
                    LogUtils.logThrowable(e);
                }
            }
            int progress = 20;
            callback.onProgress(index, videoInfo, 20);
            JSONObject jLocation = jReadyNPlay.getJSONObject("kampLocation");
            // The current time in milliseconds is appended as a bare query item, so each request
            // URL differs.
            String videoDataUrl = String.format("https://kamp.kakao.com/vod/v1/src/%s?tid=%s&param_auth=true&%d", jLocation.getString("id"), jReadyNPlay.getString("tid"), System.currentTimeMillis());
            // Set on the same fetcher before the stream-list request, which needs the token.
            httpFetcher.setHeader("x-kamp-auth", "Bearer " + jLocation.getString("token"));
            JSONArray jStreams = new JSONObject(httpFetcher.fetchText(videoDataUrl)).getJSONArray("streams");
            for (int i = 0; i < jStreams.length(); i++) {
                JSONObject jInfo = jStreams.getJSONObject(i);
                String profile = jInfo.getString("profile");
                String protocol = jInfo.getString("protocol");

                // Only mp4 streams are kept, and the SEEKING profile is dropped even when it is
                // mp4.
                if (!"mp4".equals(protocol) || "SEEKING".equals(profile)) {
                    continue;
                }
                String profileLabel = jInfo.getString("name");
                // A name such as "x_720P" becomes "720P": only the text between the first and any
                // second underscore is kept.
                if (profileLabel.contains("_")) {
                    profileLabel = profileLabel.split("_")[1];
                }

                int itag;
                if (profile.equals("HIGH4")) {
                    itag = 60004;
                } else if (profile.equals("HIGH")) {
                    itag = 60003;
                } else if (profile.equals("MAIN")) {
                    itag = 60002;
                } else if (profile.equals("BASE")) {
                    itag = 60001;
                } else if (profile.equals("AUDIO")) {
                    itag = 60005;
                } else {
                    // All unrecognised profiles share itag 60000.
                    itag = 60000;
                }
                String url = jInfo.getString("url");
                // The 60004 profile always gets the label "1080P", and the audio profile always
                // gets the localized audio label, whatever the name said.
                if (itag == 60004) {
                    profileLabel = "1080P";
                } else if (itag == 60005) {
                    profileLabel = context.getString(AppStrings.AUDIO_LABEL);
                }
                videoInfo.addFormat(itag, url, profileLabel);
                // Progress starts at 20 and rises by 10 per accepted stream, giving 30, 40 and 50
                // after three.
                progress += 10;
                callback.onProgress(index, videoInfo, progress);
            }
            return 0;
        } catch (Exception e2) {
            LogUtils.logThrowable(e2);
            ex[0] = e2;
            return -1;
        }
    }

    @Override
    public void destroy() {
    }
}
