/*
 * Reads the JSON at videoInfo.getError(), takes meta.subject as the title, and turns each
 * videos.list entry into a format keyed by its encoding name. Progress is reported once at 50; any
 * error sets ex[0] and returns -1.
 */
package app.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public class MetaListExtractor implements Extractor {
    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        try {
            String url = videoInfo.getError();
            String retStr = httpFetcher.fetchText(url);
            callback.onProgress(index, videoInfo, 50);
            JSONObject jData = new JSONObject(retStr);
            JSONObject jMeta = jData.getJSONObject("meta");
            videoInfo.author = jMeta.getString("subject");
            JSONObject jVideos = jData.getJSONObject("videos");
            JSONArray jList = jVideos.getJSONArray("list");
            long lastSize = -1;
            String label;
            for (int i = 0; i < jList.length(); i++) {
                JSONObject jItem = jList.getJSONObject(i);
                JSONObject jOption = jItem.getJSONObject("encodingOption");
                label = jOption.getString("name");
                // The itag is 70000 plus the name without its last character, so "720P" gives
                // 70720. A name that is not a number followed by one character throws and fails
                // the whole parse.
                int itag = 70000 + Integer.parseInt(label.substring(0, label.length() - 1));
                long size = jItem.getLong("size");
                // Only an entry whose size differs from the previous entry's goes through
                // addOrUpdateFormat with that size. An entry repeating the size just before it is
                // added with addFormat and carries no size.
                if (lastSize != size) {
                    videoInfo.addOrUpdateFormat(itag, jItem.getString("source"), label, false, size);
                    lastSize = size;
                } else {
                    videoInfo.addFormat(itag, jItem.getString("source"), label);
                }

            }
            return 0;
        } catch (Exception e) {
            ex[0] = e;
            return -1;
        }
    }

    @Override
    public void destroy() {
    }
}
