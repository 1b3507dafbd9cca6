/*
 * Routes by URL path. When videoId's path ends in "m3u8", parsing goes to the held HlsParser; any
 * other URL becomes a single direct-link format with itag 90000. The HLS result is not checked,
 * and 0 is returned after either branch.
 */
package app.parser;

import android.content.Context;
import android.net.Uri;

import app.consent3.AppStrings;
import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public class RouterParser implements Extractor {
    /**
     * One HlsParser is reused for every call, so its playlist fields carry over between parses.
     */
    private HlsParser hlsParser;
    private final Context context;

    public RouterParser(Context context) {
        this.context = context;
        hlsParser = new HlsParser(context);
    }

    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        if (Uri.parse(videoInfo.videoId).getPath().endsWith("m3u8")) {
            hlsParser.parse(id, videoInfo, cb, out);
        }
        else {
            cb.onProgress(id, videoInfo,30);
            videoInfo.addFormat(90000, videoInfo.videoId, context.getString(AppStrings.direct_link));
            cb.onProgress(id, videoInfo,100);
        }
        return 0;
    }

    @Override
    public void destroy() {

    }
}
