/*
 * Callback contract that a chrome client uses to report ad state strings and events, hand over
 * VideoInfo items, and delegate popup creation and closing. A null from createWindow refuses the
 * popup.
 */
package app.loader;

import android.webkit.WebView;

import java.util.List;

import model.VideoInfo;

public interface AdWebListener {


    public void sendAdState(String state);


    public void sendEvent(int what, String data, String event);

    public void setMode(int mode);

    public void reload();


    public void submitAds(List<VideoInfo> videoInfos);

    public void sendAd(VideoInfo viewInfo, boolean overwrite);

    public WebView createWindow(WebView view, boolean dialog);

    public void closeWindow(WebView view);

    public void finishAds();

    public void loadUrl(WebView view, String url, boolean flag);

    public void loadScript(String script);

}
