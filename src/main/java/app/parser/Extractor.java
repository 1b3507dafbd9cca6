/*
 * Common contract of the extractors: parse fills videoInfo and returns a status, leaving any
 * failure in ex[0].
 */
package app.parser;

import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public interface Extractor {
    int parse(int index, VideoInfo videoInfo, LoadCallback callback, Exception[] ex);

    void destroy();
}
