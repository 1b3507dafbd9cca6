package zendenia.mitetra.home;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.util.List;

import app.loader.AdWebListener;
import model.VideoInfo;
import app.web.ProgressListener;
import app.webview.DialogHost;

/**
 * The browser's callbacks: page progress, script dialogs, file links and the videos the page client
 * finds.
 */
final class WebController implements ProgressListener, DialogHost, DownloadListener, AdWebListener {
	private final MiteTra mate;

	WebController(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onProgress(WebView view, int progress) {
		if (mate.progressBar != null) {
			mate.progressBar.setProgress(progress);
			mate.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean canShowDialog() {
		return mate.resumed && !mate.isFinishing();
	}

	@Override
	public String getTitle() {
		return mate.webView.getTitle();
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		mate.analyzeVideo(new VideoInfo(0, url));
	}

	@Override
	public void sendAdState(String state) {
	}

	@Override
	public void sendEvent(int what, String data, String event) {
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public void reload() {
		mate.webView.reload();
	}

	@Override
	public void submitAds(List<VideoInfo> videoInfos) {
		if (!videoInfos.isEmpty()) {
			sendAd(videoInfos.get(0), true);
		}
	}

	@Override
	public void sendAd(VideoInfo info, boolean overwrite) {
		// the sniffers give the page title as the found video's author; the download names it by title
		if (info.title == null) {
			info.title = info.author;
		}
		if (overwrite || mate.linkResolver.currentVideo == null) {
			mate.linkResolver.currentVideo = info;
		}
	}

	@Override
	public WebView createWindow(WebView view, boolean dialog) {
		return null;
	}

	@Override
	public void closeWindow(WebView view) {
	}

	@Override
	public void finishAds() {
	}

	@Override
	public void loadUrl(WebView view, String url, boolean flag) {
		view.loadUrl(url);
	}

	@Override
	public void loadScript(String script) {
		mate.webView.loadUrl("javascript:" + script);
	}
}
