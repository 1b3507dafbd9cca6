/*
 * One object answers the calls of both the browser and the page client, and writes its results
 * into MiteTra. These are the progress bar, the video found on the current page in
 * linkResolver.currentVideo, the desktop-mode flag and user agent, and the urlCleared flag. Found
 * videos arrive through submitAds and sendAd, and finishAds drops them when a new page starts.
 */
package zendenia.mitetra.home;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import java.util.List;

import app.loader.AdWebListener;
import config.AppConfig;
import model.VideoInfo;
import app.web.ProgressListener;
import app.webview.DialogHost;

/**
 * The browser's callbacks: page progress, script dialogs, file links and the videos the page client
 * finds.
 */
final class WebController implements ProgressListener, DialogHost, DownloadListener, AdWebListener {
	/** What the browser sends in desktop mode. */
	private static final String DESKTOP_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Safari/537.36";
	private final MiteTra mate;
	/** The browser's own agent, put back when the desktop mode ends. */
	private String mobileAgent;

	WebController(MiteTra mate) {
		this.mate = mate;
	}

	@Override
	public void onProgress(WebView view, int progress) {
		if (mate.progressBar != null) {
			mate.progressBar.setProgress(progress);
			// The bar hides at 100 and shows again for any lower value, such as when the next page
			// starts.
			mate.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean canShowDialog() {
		// Script dialogs are allowed only while the screen is resumed and not finishing, so none
		// opens over an activity that is leaving.
		return mate.resumed && !mate.isFinishing();
	}

	@Override
	public String getTitle() {
		return mate.webView.getTitle();
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Every file link, whatever its type, goes to analysis as a new VideoInfo built from 0 and
		// the link.
		mate.analyzeVideo(new VideoInfo(0, url));
	}

	@Override
	public void sendAdState(String state) {
		// a page's video shown full screen pauses the banner; leaving it resumes the banner
		if ("pausead".equals(state)) {
			mate.adManager.pauseCurrentAd();
		} else if ("resumead".equals(state)) {
			mate.adManager.resumeCurrentAd();
		}
	}

	@Override
	public void sendEvent(int what, String data, String event) {
		if (event == null && (what == -3 || what == -4)) {
			// -3: a site that the page client reads in its desktop form; -4: leaving it (the page was stopped)
			AppConfig.desktopMode = what == -3;
			// The browser's own agent is captured once, before the first switch. Leaving desktop
			// mode therefore returns to it, never to the desktop agent.
			if (mobileAgent == null)
				mobileAgent = mate.webView.getSettings().getUserAgentString();
			mate.webView.getSettings().setUserAgentString(what == -3 ? DESKTOP_AGENT : mobileAgent);
			// The page is loaded again so it is fetched with the new agent.
			mate.webView.loadUrl(data);
		} else {
			// a page that failed to load is told, and not reopened at the next start
			MiteTra.access$2100(mate);
			// With no event text the numeric code is shown. For example, what -2 gives the error
			// text, a newline and -2.
			mate.showToast(String.format("%s\n%s", mate.getString(R.string.com_err_web), event != null ? event : what));
		}
	}

	@Override
	public void setMode(int mode) {
		// nothing in the app reads a mode (the ad manager here has none)
	}

	@Override
	public void reload() {
		mate.webView.reload();
	}

	@Override
	public void submitAds(List<VideoInfo> videoInfos) {
		if (!videoInfos.isEmpty()) {
			// Only the first found video is used, and it replaces any video already held.
			sendAd(videoInfos.get(0), true);
		}
	}

	@Override
	public void sendAd(VideoInfo info, boolean overwrite) {
		// the sniffers give the page title as the found video's author; the download names it by title
		if (info.title == null) {
			info.title = info.author;
		}
		// Without overwrite, an earlier find on the page is kept. For example, sendAd(info, false)
		// while a video is held changes only the title fallback.
		if (overwrite || mate.linkResolver.currentVideo == null) {
			mate.linkResolver.currentVideo = info;
		}
	}

	@Override
	public WebView createWindow(WebView view, boolean dialog) {
		// the browser keeps one window (multiple windows are never enabled): a new window's page opens in it
		return null;
	}

	@Override
	public void closeWindow(WebView view) {
		// a page that closes itself (or ends the consent form) goes back to the page before it
		if (view.canGoBack()) {
			view.goBack();
		}
	}

	@Override
	public void finishAds() {
		// a new page: the earlier page's video is no longer offered
		mate.linkResolver.currentVideo = null;
	}

	@Override
	public void loadUrl(WebView view, String url, boolean flag) {
		// the page client tells each page's address; a page that starts may be reopened at the next start
		if (!flag) {
			mate.urlCleared = false;
		}
	}

	@Override
	public void loadScript(String script) {
		// A javascript: URL runs the script in the current page.
		mate.webView.loadUrl("javascript:" + script);
	}
}
