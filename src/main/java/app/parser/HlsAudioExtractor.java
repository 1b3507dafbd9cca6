/*
 * Adjusts HlsParser for audio playlists. audioName picks the rendition name from a GROUP-ID
 * attribute, defaulting to "a_1", and directoryOf resolves relative URIs against the scheme and
 * host only.
 */
package app.parser;

import android.content.Context;
import android.net.Uri;

public class HlsAudioExtractor extends HlsParser {

    public HlsAudioExtractor(Context context) {
        super(context);
    }

    @Override
    protected String audioName(String[] lines, String url) {
        String name = "a_1";
        for (String line : lines) {
            String key = line.substring(0, line.indexOf("="));
            if (key.equals("GROUP-ID")) {
                String value = line.substring(line.indexOf("=") + 1, line.length() - 1);
                if (value.endsWith("32000")) {
                    name = "a_0";
                } else if (value.endsWith("128000")) {
                    name = "a_2";
                }
            }
        }
        return name;
    }

    @Override
    protected String directoryOf(String url) {
        Uri uri = Uri.parse(url);
        baseUrl = String.format("%s://%s", uri.getScheme(), uri.getEncodedAuthority());
        return baseUrl;
    }
}
