/*
 * Resolves a stream in two JSONP round trips. The page URL from videoInfo.getError() is requested
 * with its cookies, and its data.stream gives a start URL and an MP4 path. That stream URL,
 * extended with tk2, did and suuid copied from the page URL's query, is requested again, and its
 * "info" value becomes the single 90000 format under the localized source name. The thumbnail
 * lookup runs afterwards in its own try block, so it never changes the result.
 */
package app.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import app.utils.WebUtils;
import model.VideoInfo;

public class JsonpExtractor implements Extractor {
    private Context context;

    public JsonpExtractor(Context context) {
        this.context = context;
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        try {
            String url = videoInfo.getError();
            String cookies = HttpFetcher.getCookies(url);
            // The cookie header is set before the first request and stays on this fetcher for
            // every later call.
            httpFetcher.setCookieHeader(cookies);
            String value = httpFetcher.extractValue(url, "(", ")");
            callback.onProgress(index, videoInfo, 40);
            JSONObject data = new JSONObject(value).getJSONObject("data");
            JSONObject stream = data.getJSONObject("stream");
            String startUrl = stream.getString("startUrl");
            JSONArray mp4Url = stream.getJSONArray("mp4Url");
            // Only the first mp4Url entry is used, appended directly to startUrl.
            String streamUrl = startUrl + mp4Url.getString(0);
            String tk2 = WebUtils.getQueryParam(url, "tk2");
            String did = WebUtils.getQueryParam(url, "did");
            String suuid = WebUtils.getQueryParam(url, "suuid");
            streamUrl = String.format("%s&sh=0&tk2=%s&mver=0.1&did=%s&suuid=%s&callback=jsonp_tk7t9zx9m7fq6hk", streamUrl, tk2, did, suuid);
            value = httpFetcher.extractValue(streamUrl, "(", ")");
            callback.onProgress(index, videoInfo, 80);
            JSONObject jVideo = new JSONObject(value);
            videoInfo.addFormat(90000, jVideo.getString("info"), context.getString(AppStrings.SOURCE_NAME));
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            ex[0] = e;
            return -1;
        }
        try {
            // On entry, thumbnailUrl holds a lookup URL rather than an image. On success it is
            // replaced by the first list item's shareInfo.img; on any failure it keeps the lookup
            // URL and parse still returns 0.
            String response = httpFetcher.extractValue(videoInfo.thumbnailUrl, "(", ")");
            JSONObject jResponse = new JSONObject(response);
            JSONObject jData = jResponse.getJSONObject("data");
            JSONArray jList = jData.getJSONArray("list");
            JSONObject jItem = jList.getJSONObject(0);
            JSONObject jShare = jItem.getJSONObject("shareInfo");
            videoInfo.thumbnailUrl = jShare.getString("img");
        } catch (Exception e) {
            // the thumbnail is optional
        }
        return 0;
    }

    @Override
    public void destroy() {
    }
}
