/*
 * Exposes one method to page JavaScript and forwards every call unchanged to the listener. The
 * script constants post the player response, and the desktop one puts the player JS URL and a pipe
 * before it. A script that cannot read the page globals still posts an empty string, so message 2
 * always arrives.
 */
package zendenia.mitetra.scriptbridge;

import android.webkit.JavascriptInterface;

/**
 * The YouTube page bridge "tmyt": page scripts call window.tmyt.a(id,[...]), which reaches the listener.
 */
public class YouTubeJS {
    // post the page's player JS URL and player response as "url|json" (message 2)
    public static final String SCRIPT_GET_JSON_DESKTOP = "javascript:(function(){var r='';try{r=ytcfg.get('PLAYER_JS_URL')+'|'+JSON.stringify(ytInitialPlayerResponse);}catch(e){}window.tmyt.a(2,[r]);})()";
    public static final String SCRIPT_GET_JSON_MOBILE = "javascript:(function(){var r='';try{r=JSON.stringify(ytInitialPlayerResponse);}catch(e){}window.tmyt.a(2,[r]);})()";

    private final JavaScriptListener listener;

    public YouTubeJS(JavaScriptListener listener) {
        this.listener = listener;
    }

    /**
     * Without this annotation the method is not reachable from window.tmyt.a on API 17 and above.
     */
    @JavascriptInterface
    public void a(int id, String[] parts) {
        listener.onJavaScript(id, parts);
    }
}
