/*
 * Builds formats from a JSONArray stored as videoInfo's tag. Each entry's width is mapped to an
 * itag, and the format is labelled "width X height". Without a tag it adds nothing and returns 0.
 */
package app.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import app.loader.VideoLoader.LoadCallback;
import model.VideoInfo;

public class SimpleListParser implements Extractor {

    @Override
    public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
        JSONArray presetQualities;

        try {
            if (videoInfo.getTag() != null) {
                presetQualities = (JSONArray) videoInfo.getTag();
                for (int i = 0; i < presetQualities.length(); i++) {
                    JSONObject s = presetQualities.getJSONObject(i);
                    int w = Integer.parseInt(s.getString("width"));
                    // resolve itag
                    int q = w > 1080? 11280 : w > 720? 11080 :
                            w > 540? 10720 : w > 360? 10480 : 10360;
                    videoInfo.addFormat(q, s.getString("url"), w + "X"
                            + s.getString("height"));
                }
            }
        } catch (Exception e) {
            // A failure partway still counts as success if at least one format was already added.
            if (videoInfo.formatCount() > 0) {
                return 0;
            }
            out[0] = e;
            return -1;
        }
        return 0;
    }

    @Override
    public void destroy() {

    }
}
