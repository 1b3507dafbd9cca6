/*
 * Extractor whose parse returns 0 at once, leaving videoInfo untouched and reporting no progress;
 * destroy does nothing.
 */
package app.parser;

import android.content.Context;

import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public class NullExtractor implements Extractor {
    Context context;

    public NullExtractor(Context context) {
        this.context = context;
    }

    @Override
    public int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex) {
        return 0;
    }

    @Override
    public void destroy() {
    }
}
