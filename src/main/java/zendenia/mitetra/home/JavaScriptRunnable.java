/*
 * Handles one call from page script, chosen by id. Id 2 hands its first argument, or an empty
 * string when there is none, to deliverResult. Any other id resolves its first argument against
 * the page address, turns it into video info and stores that, with the given title, as the link
 * resolver's current video.
 */
package zendenia.mitetra.home;

import java.net.MalformedURLException;
import java.net.URL;

import model.VideoInfo;

/**
 * A page script's call on window.mitetra.a: id 2 carries the result asked for by runWebRequest; the
 * page scan (ids 0 and 8) names the video the page holds, which becomes the current video.
 */
final class JavaScriptRunnable implements Runnable {
	private final MiteTra mate;
	private final int id;
	private final String[] args;

	JavaScriptRunnable(MiteTra mate, int id, String[] args) {
		this.mate = mate;
		this.id = id;
		this.args = args;
	}

	@Override
	public void run() {
		if (id == 2) {
			mate.deliverResult(args != null && args.length > 0 ? args[0] : "");
		} else if (args != null && args.length > 0 && args[0] != null && mate.linkResolver != null) {
			String page = mate.webView.getUrl(), src = args[0];
			try {
				// For example, "clip.mp4" on a page at /v/1.html becomes /v/clip.mp4 on the page's
				// host. A malformed or missing page address leaves src as it was sent.
				src = new URL(new URL(page), src).toString(); // a src relative to the page
			} catch (MalformedURLException e) {
			}
			VideoInfo video = mate.linkResolver.parseUrl(src);
			if (id == 0 && video.siteId == 0) {
				// the <video>'s own source, a file or an HLS playlist, with the page as its referrer
				video = new VideoInfo(0, src, null, page);
			}
			video.title = args.length > 1 && args[1] != null && args[1].length() > 0 ? args[1] : null; // an untitled page has none
			mate.linkResolver.currentVideo = video;
		}
	}
}
