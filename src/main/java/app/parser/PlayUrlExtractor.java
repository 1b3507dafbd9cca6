/*
 * Resolves one play location in two requests. The getError() URL, with "tss=ios" switched to
 * "tss=no", returns wrapped JSON whose msgs.playurl gives a domain and, per curVType, a dispatch
 * path. That path plus fallbackQuery and videoId is then requested, and its "location" becomes the
 * single 90000 format. The title comes from playurl and the optional thumbnail from its 400*250
 * picture. Progress is reported at 50 and 100.
 */
package app.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.VideoInfo;

@Deprecated
public class PlayUrlExtractor implements Extractor {
    /**
     * Fixed query parameters ending in "vid=", so appending videoId completes the URL.
     */
    private static String fallbackQuery = "&format=1&jsonp=vjs_15022071065274&expect=3&p1=0&p2=04&termid=2&ostype=android&hwtype=un&uuid=1207106095261436&vid=";

    private Context context;

    public PlayUrlExtractor(Context context) {
        this.context = context;
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        String url = videoInfo.getError().replace("tss=ios", "tss=no");
        LogUtils.logDebug(url);
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        JSONObject playUrl;
        try {
            String fetched = httpFetcher.fetchText(url);
            // Keeps the text from the first '{' to the last '}' inclusive, dropping the callback
            // wrapper around the object.
            int start = fetched.indexOf('{');
            int end = fetched.lastIndexOf('}') + 1;
            String strData = fetched.substring(start, end);
            LogUtils.logDebug(strData);
            JSONObject data = new JSONObject(strData);
            JSONObject msgs = data.getJSONObject("msgs");
            callback.onProgress(index, videoInfo, 50);
            try {
                playUrl = msgs.getJSONObject("playurl");
            } catch (Exception err) {
                // A missing playurl is reported with the localized play-URL error instead of the
                // JSON exception.
                ex[0] = new RuntimeException(context.getString(AppStrings.ERROR_PLAY_URL));
                return -1;
            }
            String domain = playUrl.getJSONArray("domain").getString(0);
            JSONObject dispatch = playUrl.getJSONObject("dispatch");
            // The value of curVType selects the dispatch array, and only its first path is used.
            JSONArray vType = dispatch.getJSONArray(msgs.getString("curVType"));
            String dispatchPath = vType.getString(0);
            url = domain + dispatchPath + fallbackQuery + videoInfo.videoId;
            String videoInfoJson = httpFetcher.fetchText(url);
            callback.onProgress(index, videoInfo, 100);

            int s = videoInfoJson.indexOf('{');
            int e = videoInfoJson.lastIndexOf('}') + 1;
            String strUrl = videoInfoJson.substring(s, e);
            JSONObject jUrl = new JSONObject(strUrl);

            videoInfo.addFormat(90000, jUrl.getString("location"), context.getString(AppStrings.SOURCE_NAME));
            videoInfo.author = playUrl.getString("title");
        } catch (Exception err) {
            LogUtils.logThrowable(err);
            ex[0] = err;
            return -1;
        }
        try {
            // Reached only after the main block succeeded, so playUrl is set here. A missing
            // picture leaves thumbnailUrl unchanged and parse still returns 0.
            videoInfo.thumbnailUrl = playUrl.getJSONObject("picAll").getString("400*250");
        } catch (Exception e) {
            // the thumbnail is optional
        }
        return 0;
    }

    @Override
    public void destroy() {
    }
}
