/*
 * Expands every format already in videoInfo by running HlsParser.parsePlaylist on its URL and
 * label. A failing format is logged and skipped, so parse always returns 0, and progress climbs by
 * 20 per format: 30, 50, 70 and so on.
 */
package app.parser;

import android.content.Context;

import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import model.ItemInfo;
import model.VideoInfo;

public class MultiSourceExtractor extends HlsParser {

    public MultiSourceExtractor(Context context) {
        super(context);
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        HttpFetcher httpFetcher = HttpFetcher.createDefault();
        int nProgress = 10;
        for (int i = 0; i < videoInfo.formats.size(); i++) {
            ItemInfo format = videoInfo.formats.valueAt(i);
            try {
                parsePlaylist(httpFetcher, format.url, format.label, index, videoInfo, format, callback, ex);
            } catch (Exception e) {
                LogUtils.logThrowable(e);
            }
            nProgress += 20;
            callback.onProgress(index, videoInfo, nProgress);
        }
        return 0;
    }
}
