/*
 * Extractor that adds no formats and always reports success with 0.
 */
package app.parser;

import model.VideoInfo;
import app.loader.VideoLoader.LoadCallback;

public class EmptyParser implements Extractor {

    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        return 0;
    }

    @Override
    public void destroy() {

    }
}
