/*
 * Fetches a play-url JSON document from the URL returned by videoInfo.getError(). It then walks
 * data.playurl.video and data.playurl.audio_resource and registers each stream whose quality has a
 * format row in VideoLoader and whose url is non-empty. Video entries are labelled with
 * stream_info.desc_words and audio entries with the localized audio string. Both pass size through
 * optLong, which gives 0 when size is absent. Any network or JSON error stops the walk, and
 * formats added before the error are not removed here.
 */
package app.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.VideoInfo;

/**
 * Parser for play-url API responses
 * with separate video and audio streams.
 */
public class ApiPlayUrlParser implements Extractor {
    /**
     * Used only to look up the localized label for audio formats.
     */
    Context context;

    public ApiPlayUrlParser(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 once the streams are read; a failed fetch or parse is logged, set in out and
     * returns -1.
     */
    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        HttpFetcher mHttpFetcher = HttpFetcher.createDefault();
        try {
            String json;
            // The request URL is taken from getError(), not from videoId.
            json = mHttpFetcher.fetchText(videoInfo.getError());
            JSONObject root = new JSONObject(json);
            JSONObject data = root.getJSONObject("data");
            JSONObject playUrl = data.getJSONObject("playurl");
            JSONArray videoStreams = playUrl.getJSONArray("video");
            // audio_resource is required, because getJSONArray throws when the key is missing,
            // which fails the whole parse even when the video list is valid.
            JSONArray audioStreams = playUrl.getJSONArray("audio_resource");
            for (int i = 0; i < videoStreams.length(); i++) {
                JSONObject videoStream = videoStreams.getJSONObject(i);
                JSONObject videoStreamInfo = videoStream.getJSONObject("video_resource");

                // A video quality is read from the nested video_resource object, while an audio
                // quality is read directly from the entry.
                int quality = videoStreamInfo.getInt("quality");
                // only add formats that we have an itag for
                if (VideoLoader.findFormatRow(quality) != null) {
                    // Entries with an empty url are skipped silently instead of failing the parse.
                    if (!videoStreamInfo.getString("url").isEmpty()) {
                        videoInfo.addOrUpdateFormat(quality, videoStreamInfo.getString("url"),
                                videoStream.getJSONObject("stream_info").getString("desc_words"), false, videoStreamInfo.optLong("size"));
                    }
                }
            }
            for (int i = 0; i < audioStreams.length(); i++) {
                JSONObject audioStream = audioStreams.getJSONObject(i);
                int quality = audioStream.getInt("quality");

                if (VideoLoader.findFormatRow(quality) != null) {
                    // add format
                    if (!audioStream.getString("url").isEmpty()) {
                        videoInfo.addOrUpdateFormat(quality, audioStream.getString("url"),
                                context.getString(AppStrings.audio), false, audioStream.optLong("size"));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            // out is a one-element holder that the caller reads after a -1 result, so it must have
            // length at least 1.
            out[0] = e;
            return -1;
        }

        return 0;
    }

    @Override
    public void destroy() {

    }
}
