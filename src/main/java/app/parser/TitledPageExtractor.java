/*
 * Supplies HlsParser with a media URL taken from a page. initSource reads the author from the
 * first title="..." attribute, then reads the thumbnail and the first source's src from the JSON
 * that follows "json_video_data".
 */
package app.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpFetcher;
import model.VideoInfo;

public class TitledPageExtractor extends HlsParser {

    public TitledPageExtractor(Context context) {
        super(context);
    }

    @Override
    protected void initSource(HttpFetcher httpFetcher, VideoInfo info) throws Exception {
        String page = httpFetcher.fetchText(info.getError());
        String titleTag = "title=\"";
        int tIndex = page.indexOf(titleTag);
        String subTitle = page.substring(tIndex + titleTag.length());
        info.author = subTitle.substring(0, subTitle.indexOf("\""));
        String json = page.substring(page.indexOf("json_video_data"));
        // The JSON is taken from the first '{' after the marker up to the first '<', so it must
        // contain no '<' of its own.
        String strJson = json.substring(json.indexOf('{'), json.indexOf('<'));
        JSONObject jData = new JSONObject(strJson);
        info.thumbnailUrl = jData.getString("preview");
        JSONArray jArray = jData.getJSONArray("sources");
        mediaUrl = jArray.getJSONObject(0).getString("src");
    }
}
