/*
 * Watches everything a WebView loads and turns recognised video, audio and playlist requests into
 * VideoInfo items, which it hands to an AdWebListener. Page callbacks pick a per-site
 * PageLoadListener from the handlers array, using the index that SiteRegistry.detectSite returns.
 * That handler gets onPageLoaded at page start, onPageFinished2 when the page URL changes, and
 * onPageError for each non-static resource URL. When AppConfig.xrwEnabled is set,
 * shouldInterceptRequest replays allowed requests itself, controlling headers, cookies and
 * redirects, and reads YouTube pbj watch JSON on the way through. Rule lists parsed from
 * PreferenceStore are static and shared by every instance, and mainHandler ties all delayed work
 * to the thread that built the client.
 */
package app.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import zendenia.mitetra.scriptbridge.MiteTraJS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import config.AppConfig;
import app.consent3.AppStrings;
import app.consent3.ConsentManager;
import consent.CsntManager;
import app.http.HttpFetcher;
import app.parser.KampExtractor;
import app.parser.YouTubeExtractor;
import app.utils.LogUtils;
import app.utils.PreferenceStore;
import app.utils.StringUtils;
import app.utils.WebUtils;
import model.SiteRegistry;
import model.VideoInfo;

import org.brotli.dec.BrotliInputStream;
import org.json.JSONArray;
import org.json.JSONObject;

public class SniffWebViewClient extends WebViewClient {

	/**
	 * Receives every found item and page event; most handlers call it without a null check, so it
	 * must be non-null while pages load.
	 */
	private AdWebListener listener;
	/**
	 * Indexed by the site type from SiteRegistry.detectSite; each handler builds its VideoInfo
	 * items with its own index as the type number.
	 */
	private PageLoadListener[] handlers;
	/**
	 * Set after the first intercept exception is reported, so Crashlytics gets at most one such
	 * report per client.
	 */
	private boolean errorLogged;
	/**
	 * Checked only by OAuthHandler.onPageError, where it stops mp4 sniffing for every instance at
	 * once.
	 */
	public static boolean sniffingDisabled;
	/**
	 * Last page URL reported through listener.loadUrl; page start, page finish and onLoadResource
	 * compare against it so a navigation is announced once, and YoukuHandler reloads it to leave a
	 * mobile host.
	 */
	private String lastUrl;
	/**
	 * Counts sign-up page hits within a 10 second window; see shouldOverrideUrlLoading.
	 */
	private int instagramRedirects;
	private boolean kitkatOrNewer;
	/**
	 * Set once a dailymotion embed is seen; nothing in this class clears it, and from then on
	 * GenericHandler.onPageFinished2 returns at once.
	 */
	private boolean dailymotionFound;
	/**
	 * Needed for the login-disabled dialog and to run onLoadResource on the UI thread from
	 * shouldInterceptRequest.
	 */
	Activity activity;
	/**
	 * Must run on a thread with a Looper, because mainHandler is built with the no-argument
	 * Handler constructor during field initialisation.
	 */
	public SniffWebViewClient(Activity act, AdWebListener listener) {
		this.listener=listener;
		this.activity=act;
		PreferenceStore store=PreferenceStore.getExistingInstance();
		initHandlers();
		kitkatOrNewer=Build.VERSION.SDK_INT >= 19;
		// sessionKey must be set before loadRules, because parseVideoRules reads and writes the
		// counter stored under it; mediaExtensions[2] is ".ttf", so the key is "l.ttf".
		sessionKey=String.format("l%s", mediaExtensions[2]);
		// Builds the Accept-Language value that shouldInterceptRequest sends: a ko_KR locale gives
		// "ko-KR,ko;q=0.9" with the English fallback appended, while en_US stays "en-US,en;q=0.9".
		AppConfig.pendingAction =AppConfig.currentLocale.getLanguage()+"-"+AppConfig.currentLocale.getCountry()+","+AppConfig.currentLocale.getLanguage()+";q=0.9";

		if(!AppConfig.pendingAction.startsWith("en-US"))
			AppConfig.pendingAction +=",en-US;q=0.8,en;q=0.7";
		// The rules are static and parsed only while requestRules is null, so later instances
		// reuse them without rereading preferences.
		if(requestRules==null) loadRules(store);
		if(SiteRegistry.titleScript==null) SiteRegistry.injectScripts();
	}

	/**
	 * Index into handlers for the current page; onPageStarted and onPageFinished reset it from
	 * SiteRegistry.detectSite, and it starts at the YouTube handler.
	 */
	int currentType=1;

	/**
	 * Each comma entry of parser.video_req_rule is "index:fragment:fragment". The default
	 * "8:playlog/startPlay:" yields requestRules[8] = {"playlog/startPlay"}, because split drops
	 * the trailing empty string. Indexes past siteCount()-1 are ignored, and entries without a
	 * colon or a number are skipped by the empty catch.
	 */
	private static void loadRules(PreferenceStore store) {
		requestRules=new String[SiteRegistry.siteCount()][];

		String rules=store.readString("parser.video_req_rule", "8:playlog/startPlay:");
		String[] array = rules.split(",");
		for (int i = 0; i < array.length; i++) {
			try {
				int pos=array[i].indexOf(':');
				int index=Integer.parseInt(array[i].substring(0, pos));
				if(index<=SiteRegistry.siteCount()-1)
					requestRules[index]=array[i].substring(pos+1).split(":");
			}catch(Exception e){}
		}

		// Page URLs containing any of these are never reported by GenericHandler.onPageFinished2.
		ignoreRules=store.readString("parser.ignore_rule", "m.pandora.tv,openload.co").split(",");
		// Each entry is a host fragment and a path fragment split at the first colon;
		// parseVideoRules turns an empty side into a wildcard.
		rules=store.readString("parser.video_rule",
			"video.m.rmcnmv.naver.com:,videofarm.daum:MobileVideo.action,mgoon:/play/video,:play.gom,"
			+"googlevideo.com:/videoplayback,video-downloads.googleusercontent:");
		array = rules.split(",");
		parseVideoRules(array, store);
	}


	/**
	 * The slots must line up with SiteRegistry's site indexes, because page callbacks index this
	 * array directly and other code casts handlers[1], [13], [15] and [18] to their concrete
	 * types. Slots 0, 16 and 17 share one GenericHandler, so its dedupe state carries across those
	 * sites.
	 */
	private void initHandlers() {
		handlers= new PageLoadListener[SiteRegistry.sites.length];
		GenericHandler generic=new GenericHandler();
		handlers[0] = generic;
		handlers[1] = new YoutubeHandler();
		handlers[2] = new FacebookHandler();
		handlers[3] = new YoukuHandler();
		handlers[4] = new ConfigHandler();
		handlers[5] = new OAuthHandler();
		handlers[6] = new WatchPathHandler();
		handlers[8] = new NaverNowHandler();
		handlers[9] = new ShortsHandler();
		handlers[10] = new PlayJsonHandler();
		handlers[11] = new WatchHandler();
		handlers[12] = new InstagramHandler();
		handlers[13] = new TwitterHandler();
		handlers[14] = new ClipSourceHandler();
		handlers[15] = new SoundCloudHandler();
		handlers[16] = generic;
		handlers[17] = generic;
		handlers[18] = new TikTokHandler();
		handlers[19] = new BilibiliHandler();
		handlers[20] = new MovieStreamHandler();
		handlers[21] = new PlayUrlHandler();
	}

	/**
	 * adRules is filled by parseVideoRules, so this needs a client to have been constructed first.
	 */
	public static boolean isAdUrl(String url) {
		return StringUtils.containsAny(adRules, url);
	}
	private static String[][] requestRules;
	private static String[] ignoreRules;
	public static String[] adRules;
	/**
	 * URL fragments marking a new logical page; when a resource matches one, GenericHandler clears
	 * its dedupe and calls finishAds.
	 */
	private static String[] newPageRules;
	// POST bodies waiting to be replayed, keyed by request URL
	private static ArrayList<String[]> pendingRequests = new ArrayList<String[]>();
	/**
	 * Resource URLs ending in one of these are skipped by onLoadResource, unless the current
	 * handler is 5, 13 or 15.
	 */
	public static final String[] mediaExtensions= {".jpg", ".png",".ttf",".css", ".gif", ".js", ".ico", ".jpeg", ".webp"};
	public static String sessionKey;

	/**
	 * Fallback sniffer. It reports direct video URLs, URLs matching videoRules, m3u8 playlists and
	 * a few embed patterns, and otherwise asks the page itself through injectVideoScan.
	 */
	public class GenericHandler implements PageLoadListener {
		/**
		 * Last reported URL, kept so the same video is not sent twice in a row; reset on each page
		 * load.
		 */
		private String lastUrl;
		/**
		 * m3uSite marks hosts listed in parser.m3u_sites, which skip the direct-video checks;
		 * m3uCooldown limits m3u8 reports to one every three seconds.
		 */
		private boolean m3uSite, m3uCooldown;

		@Override
		public void onPageLoaded(WebView view, String url) {
			lastUrl=null;
			m3uCooldown=false;
			String host=Uri.parse(url).getHost();
			if(host!=null)
				m3uSite=PreferenceStore.getExistingInstance().readString("parser.m3u_sites", "www.ondemandkorea.com").indexOf(host)>=0;
		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(dailymotionFound) return;
			if(StringUtils.containsAny(ignoreRules, url))return;
			// A page URL that is itself a media URL is sent at once; otherwise the DOM is scanned
			// a second later.
			if(WebUtils.isVideoUrl(url)&&!url.equals(lastUrl)) {
				lastUrl=url;
				listener.sendAd(new VideoInfo(0, url,null, view.getUrl()), true);
			}else {
				injectVideoScan(view);
			}
		}

		/**
		 * Called per resource URL. Branches run in order and a successful report returns early, so
		 * later checks only see resources that were not already reported.
		 */
		@Override
		public void onPageError(WebView view, String url) {
			try {

			// Direct-video detection is limited to API 19 and newer and to sites not marked as m3u
			// sites.
			if(kitkatOrNewer&&!m3uSite) {
				if(WebUtils.isVideoUrl(url)) {
					if(!isAdUrl(url)&&!url.equals(lastUrl)) {
						lastUrl=url;
						VideoInfo item=new VideoInfo(0, url, view.getTitle(), view.getUrl());
						// Only this branch attaches headers to the item: the page URL as Referer.
						item.headers=Collections.singletonMap("Referer", view.getUrl());
						listener.sendAd(item, true);
						return;
					}
				}else if(videoRules!=null) {
					URL u=new URL(url);
					String host=u.getHost();
					String path=u.getPath();
					// A null side of a rule matches anything: {"googlevideo.com",
					// "/videoplayback"} needs both parts, while {null, "play.gom"} needs only the
					// path.
					for (String[] rule : videoRules) {
						if((rule[0]==null||host.contains(rule[0]))
								&&(rule[1]==null||(path.contains(rule[1])))
								&&  !url.equals(lastUrl)) {
							lastUrl=url;
							if(listener!=null)
								listener.sendAd(new VideoInfo(0, url, view.getTitle(), view.getUrl()), true);
							return;
						}
					}
				}
			}

			Uri uri = Uri.parse(url);
			url.split("/");

			// These checks still run when the direct-video branch matched but skipped the URL as
			// an ad or a duplicate.
			if(url.contains("youtube.com/get_video_info")) {
				String id=WebUtils.getQueryParam(url, "video_id");
				if(id==null) return;
				listener.sendAd(new VideoInfo(1, id), true);
			}else if(url.contains("dailymotion.com/embed")){
				// The embed URL goes to handlers[2]'s onPageFinished2, and dailymotionFound then
				// silences this handler's onPageFinished2.
				handlers[2].onPageFinished2(view, url);
				dailymotionFound=true;
			}else if(uri.getPath()!=null&&uri.getPath().endsWith("m3u8")) {
				// After one m3u8 is sent, further ones are dropped for 3 seconds, so a burst of
				// playlist requests yields a single report.
				if(!m3uCooldown) {
					lastUrl=url;
					VideoInfo item=new VideoInfo(0, url, view.getTitle(), view.getUrl());
					listener.sendAd(item, false);
					m3uCooldown=true;
					mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								m3uCooldown=false;

							}
						}, 3000);
				}
			}else {
				// Site-specific fragments from parser.video_req_rule mark requests after which a
				// DOM scan runs; with the default rule, a request containing playlog/startPlay on
				// site 8 triggers injectVideoScan.
				int type=SiteRegistry.detectSite(url, true);
				if(requestRules[type]!=null) {
					String[] rules=requestRules[type];
						int count=rules.length;
					for (int i=0; i < count; i++)
						if(url.contains(rules[i])) {
							injectVideoScan(view);
							break;
						}
				}
			}
			// Reached by every resource the branches above did not return early on.
			if(StringUtils.containsAny(newPageRules,url)) {
				lastUrl=null;
				listener.finishAds();
			}
			} catch (MalformedURLException e) {
			}
		}
	}

	/**
	 * Tries loadUrl directly; if that throws, it retries once, posted to mainHandler, and drops a
	 * second failure.
	 */
	private void safeLoadUrl(final WebView view, final String url) {
		try {
			view.loadUrl(url);
		}catch(Exception e) {
			mainHandler.post(new Runnable() {
				public void run() {
					try {
						view.loadUrl(url);
					}catch(Exception e) {}
				}
			});
		}
	}

	/**
	 * Reports YouTube videos from page URLs (watch, shorts, live, playlist) and from the player
	 * pings the page sends.
	 */
	public class YoutubeHandler implements PageLoadListener {
		/**
		 * Video id last taken from a ping, or set by shouldInterceptRequest from a pbj response.
		 */
		String videoId;
		/**
		 * Set when a playlist page with playnext loads, so that later qoe pings report their
		 * docid.
		 */
		boolean playlistSeen;
		/**
		 * Set by shouldInterceptRequest once the watch JSON has produced an item; the
		 * stats/playback and get_video_info branches then stay quiet. Cleared on each
		 * onPageFinished2.
		 */
		boolean watchtimeSent;
		@Override
		public void onPageLoaded(WebView view, String url) {
			listener.finishAds();
			playlistSeen=false;
			// Cleared per page so that shouldInterceptRequest captures the X-Go/X-Yo request
			// headers afresh.
			YouTubeExtractor.adSignalHeaders=null;
		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(url==null||!url.startsWith("http")) return;
			YouTubeExtractor.overrideJsUrl=null;
			watchtimeSent=false;
			Uri uri=Uri.parse(url);
			String path=uri.getLastPathSegment();
			String videoId=uri.getQueryParameter("v");
			List<String> parts=uri.getPathSegments();
			String firstPath=parts.size()>0?parts.get(0):null;

			// For /shorts/ID or /live/ID with no v parameter, the last path segment is the id.
			if(videoId==null&&firstPath!=null&&(firstPath.equals("shorts")||firstPath.equals("live"))) {
			//shorts
				VideoInfo item=new VideoInfo(1, uri.getLastPathSegment());
				listener.sendAd(item, false);
			}else 	if("playlist".equals(path)) {
				if(uri.getQueryParameter("playnext")==null) {
					String videoId2=uri.getQueryParameter("list");
					// List ids of 8 characters or fewer are ignored.
					if(videoId2!=null&&videoId2.length()>8) {
						VideoInfo item=new VideoInfo(1, videoId2);
						item.videoId=videoId2;
						item.initRelated();
						item.subtitle=url;
						// Here thumbnailUrl carries the playlist URL from getPlaylistUrl, not an
						// image.
						item.thumbnailUrl=String.format(YouTubeExtractor.getPlaylistUrl(item.videoId, true));
						listener.sendAd(item, false);
					}

				}else {
					playlistSeen=true;
				}

			}else if("watch".equals(path)&&videoId!=null) {
				listener.sendAd(new VideoInfo(1, videoId), false);
			}else {
				listener.finishAds();
			}
		}

		@Override
		public void onPageError(WebView view, String url) {
			Uri uri=Uri.parse(url);
			// Only the first videoplayback request after a page finish records its n parameter.
			if(YouTubeExtractor.overrideJsUrl==null&&"videoplayback".equals(uri.getLastPathSegment()))
				YouTubeExtractor.overrideJsUrl=uri.getQueryParameter("n");
			int index=url.indexOf("tube.com/");

				if(index!=-1&&index<20) {
					if(url.startsWith("stats/playback", index+13)) {
						this.videoId=WebUtils.getQueryParam(view.getUrl(), "v");
						if((listener!=null&&this.videoId!=null&&!this.watchtimeSent)) {
							listener.sendAd(new VideoInfo(1, this.videoId), false);
						}

					}else if(url.startsWith("stats/watchtime", index+13)) {
						if(listener!=null) listener.reload();

					}else if(url.startsWith("get_video_info", index+9)) {
						this.videoId=WebUtils.getQueryParam(view.getUrl(), "v");
						if((listener!=null&&this.videoId!=null&&!this.watchtimeSent)) {
							listener.setMode(0);
							listener.sendAd(new VideoInfo(1, this.videoId), false);
						}

					}else if(this.playlistSeen&&"qoe".equals(uri.getLastPathSegment())) {
						this.videoId=WebUtils.getQueryParam(url, "docid");
						if((listener!=null&&this.videoId!=null)) {
							listener.sendAd(new VideoInfo(1, this.videoId), false);
						}

					}

				}

		}

	}

	/**
	 * Takes the id from /video/ page URLs. GenericHandler also routes dailymotion embed URLs to
	 * this handler's onPageFinished2.
	 */
	public class FacebookHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {
		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(url.contains("/video/")||url.contains("/#video/")) {
				String id=Uri.parse(url).getLastPathSegment();
				listener.sendAd(new VideoInfo(2, id), false);
			}else {
				listener.finishAds();
			}

		}

		@Override
		public void onPageError(WebView view, String url) {
			if(url.startsWith("an.facebook", 8)) {
				listener.setMode(1000);
			}

		}

	}

	/**
	 * Reads listener once into a local, so the null check and the call use the same value; used
	 * from a Runnable that shouldInterceptRequest posts.
	 */
	private void dispatchItem(VideoInfo i) {
		AdWebListener l = listener;
		if (l != null) l.sendAd(i, false);
	}

	/**
	 * Runs after ConsentManager imports a consent: URL. It stores jurisdiction 2 and a state of 2
	 * or 1, depending on special-feature opt-in, commits the writes, and only then calls
	 * CsntManager.refresh.
	 */
	private static void applyConsent(final WebView v) {
		final boolean isAdv = ConsentManager.isSpecialFeaturesOptedIn(v.getContext());

		PreferenceStore.getExistingInstance()
				.writeInt("l_csnt_juris", 2)
				.writeInt("l_csnt_st", isAdv ? 2 : 1)
				.commit();

		CsntManager.getInstance().refresh(v.getContext());
	}

	public class YoukuHandler implements PageLoadListener {
			/**
			 * Lets each page send at most one get.json or appinfo.get item; cleared in
			 * onPageFinished2.
			 */
			private String lastVid;
			boolean redirectedToMobile;
		@Override
		public void onPageLoaded(WebView view, String url) {
			// Outside desktop mode, the listener gets event -3. In desktop mode, an m. host is
			// abandoned and the last page URL is reloaded, and history is cleared when that load
			// finishes so Back does not return to the mobile page.
			if(!AppConfig.desktopMode) {
				listener.sendEvent(-3, url, null);
				
			}else if(Uri.parse(url).getHost().startsWith("m.")) {
				view.stopLoading();
				view.loadUrl(lastUrl);
				redirectedToMobile=true;
			}
		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			lastVid=null;
			if(redirectedToMobile) {
				view.clearHistory();
				redirectedToMobile=false;
			}
		}

		@Override
		public void onPageError(WebView view, String url) {
			try {
			URL parsed=new URL(url);
			String host=parsed.getHost();
			String path=parsed.getPath();

				if(host.startsWith("css")||host.startsWith("static"))
					return;
				if(!host.endsWith("youku.com")) return;
			    if(path.contains("get.json")&&lastVid==null) {
						lastVid = WebUtils.getQueryParam(parsed.getQuery(),"vid");
					VideoInfo item=new VideoInfo(3, lastVid);
					item.subtitle=view.getUrl();
					item.setError(url);
					listener.sendAd(item, false);
				}else if(path.contains("appinfo.get")&&lastVid==null) {
					String href=view.getUrl();
					// Takes the id between "id_" and ".html" in the page URL, so .../id_ABC.html
					// gives ABC. When indexOf returns -1, start becomes 2, which the start<3 test
					// rejects.
					int start=href.indexOf("id_")+3;
					if(start<3) return;
					int end=href.indexOf(".html", start);
					if(end==-1) return;
					lastVid=href.substring(start, end);
					VideoInfo item=new VideoInfo(3, lastVid);
					item.subtitle=href;
					item.setError(url);
					listener.sendAd(item, false);
				}else if(url.contains("tslog")) {
					String vid=WebUtils.getQueryParam(url, "vid");
					if(vid!=null&&!vid.equals(lastVid)) {
						lastVid=vid;
						injectVideoScan(view);
					}
				}

			} catch (MalformedURLException e) {}
			url.contains("get.json");
		}

	}

	/**
	 * Any resource whose last segment is config produces an item whose id is the page URL's last
	 * segment; the config URL rides along through setError.
	 */
	public class ConfigHandler implements PageLoadListener {


		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if("config".equals(uri.getLastPathSegment())) {
				LogUtils.logDebug(url);
				VideoInfo item = new VideoInfo(4, Uri.parse(view.getUrl()).getLastPathSegment());
				item.setError(url);
				listener.sendAd(item, false);
			}

		}

	}

	/**
	 * Reports mp4 resources and, after each page finish, runs tm_x() in the page unless a WebView
	 * login error was shown.
	 */
	public class OAuthHandler implements PageLoadListener {
		TmxRunnable tmxRunnable =new TmxRunnable();
		String lastUrl = "";
		/**
		 * Removes any pending run first, so pages finishing within 1.2 seconds of each other
		 * trigger tm_x() once, on the last view stored.
		 */
		private void scheduleTmx() {
			mainHandler.removeCallbacks(tmxRunnable);
			mainHandler.postDelayed(tmxRunnable, 1200L);
		}

		private static void reloadFacebook(final WebView v, final DialogInterface d, int w) {
			v.loadUrl("https://m.facebook.com/");
		}
		@Override
		public void onPageLoaded(WebView view, String url) {
			lastUrl = url;
		}

		@Override
		public void onPageFinished2(final WebView view, String url) {
			Uri parsed=Uri.parse(url);
			parsed.getLastPathSegment();

			// When the OAuth error says login from a WebView is disabled, a dialog explains this
			// and OK sends the view to m.facebook.com; tm_x() is not scheduled in that case.
			if("/oauth/error/".equals(parsed.getPath())) {
				if("PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW".equals(parsed.getQueryParameter("error_code"))){
					new AlertDialog.Builder(activity)
						.setMessage(AppStrings.loginDisabledMessage)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int w) {reloadFacebook(view, d, w);}
						}).create().show();
					return;
				}
			}
			tmxRunnable.view=view;
			scheduleTmx();
		}

		@Override
		public void onPageError(WebView view, String url) {
			Uri parsed= Uri.parse(url);
			String path=parsed.getPath();
			if(sniffingDisabled) return;

			// Only mp4 URLs without a byteend parameter count. The oe parameter becomes the id,
			// and the URL is added as a single format labelled Video.
			if(path!=null&&path.endsWith("mp4")) {
				if(parsed.getQueryParameter("byteend")==null) {
					String videoId=parsed.getQueryParameter("oe");
					if(videoId!=null) {
						VideoInfo item = new VideoInfo(5, videoId);
						item.addFormat(0x15f90, url, "Video");
						listener.sendAd(item, false);
					}
				}
			}
		}

		/**
		 * view must be set before the runnable is posted; exceptions from loadUrl are dropped.
		 */
		class TmxRunnable implements Runnable {
			WebView view;
			@Override
			public void run() {
				try {
				view.loadUrl("javascript:tm_x();");
				}catch(Exception e) {}

			}

		}
	}

	public class WatchPathHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(url.contains("watch")) {
				try {
					String videoId=url.split("/")[4];
					VideoInfo item = new VideoInfo(6, videoId);
					item.setError(url);
					listener.sendAd(item, false);
				}catch(Exception e) { }
			}

		}

		@Override
		public void onPageError(WebView view, String url) {

		}
	}

	/**
	 * On now.naver.com, only playlist.m3u8 requests are passed to GenericHandler. Elsewhere, VOD
	 * ids are collected for two seconds and sent as one batch.
	 */
	public class NaverNowHandler implements PageLoadListener {
		boolean naverNowPage;
		boolean timerActive;
		/**
		 * Items found since the page loaded. timerActive stays set until the next onPageLoaded, so
		 * each page sends one batch.
		 */
		List<VideoInfo> entries=new ArrayList<VideoInfo>();
		@Override
		public void onPageLoaded(WebView view, String url) {
			naverNowPage=Uri.parse(url).getHost().equals("now.naver.com");
			entries.clear();
			timerActive=false;
		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		
		public void onPageError(WebView view, final String url) {
			if(naverNowPage) {
				Uri parsed= Uri.parse(url);
				if("playlist.m3u8".equals(parsed.getLastPathSegment())) {
					handlers[0].onPageError(view, url);
				}
				return;
			}
			String videoId=null;
			if(url.contains("vod_play_videoInfo")) {
				videoId=WebUtils.getQueryParam(url, "videoId");
			}else if(url.contains("vod/play")) {
				// vod/play URLs carry the id as the last segment before the query, so
				// .../vod/play/123?x=1 gives 123.
				int start=url.lastIndexOf('/')+1;
				int end=url.indexOf('?');
				videoId=url.substring(start, end);
			}else {
				return;
			}
			final VideoInfo item = new VideoInfo(8, videoId);
			item.setError(url);
			// Metadata is written into the same item from a background thread, so its author and
			// thumbnail may arrive after the item is dispatched.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						HttpFetcher fetcher = HttpFetcher.createDefault();
						String json=fetcher.fetchText(url);
						JSONObject obj=new JSONObject(json).getJSONObject("meta");
						item.author=obj.getString("subject");
						String cover=obj.getJSONObject("cover").getString("source");
						item.thumbnailUrl=cover;
					}catch(Exception e) {}
				}
			}).start();
			entries.add(item);
			if(!timerActive) {
				timerActive=true;
				// collect the items found within two seconds before dispatching
				mainHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Several items get a 1-based suffix to tell them apart: two items with
						// author Show become Show_1 and Show_2.
						if(entries.size()>1) {
							for (int i=0; i<entries.size(); i++) {
								VideoInfo item = entries.get(i);
								item.author+="_"+(i+1);
							}
							if(listener!=null)
								listener.submitAds(entries);
						}else if(entries.size()==1) {
							if(listener!=null)
								listener.sendAd(entries.get(0), false);
						}

					}
				}, 2000);
			}

		}
	}

	/**
	 * Reports ids from /shorts/ page URLs and readyNplay requests, and records slot request URLs
	 * for KampExtractor.
	 */
	public class ShortsHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {
			listener.finishAds();

		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			// For /shorts/a/b, the id is the third path segment; other pages clear the page URLs
			// KampExtractor has collected.
			List<String> parts = Uri.parse(url).getPathSegments();
			if(parts.size()>0&&"shorts".equals(parts.get(0))) {
				String videoId = parts.get(2);
					VideoInfo item=new VideoInfo(9, videoId);
					listener.sendAd(item, false);
			}else {
				KampExtractor.pageUrls.clear();
			}

		}

		@Override
		public void onPageError(WebView view, String url) {
			try {
				Uri parsed=Uri.parse(url);
				String path=parsed.getLastPathSegment();
				if("readyNplay".equals(path)) {
					// readyNplay requests carry the id as the fifth path segment; slot requests
					// are only stored in KampExtractor.pageUrls under their videoId parameter.
					String videoId=parsed.getPathSegments().get(4);
					VideoInfo item=new VideoInfo(9, videoId);
					item.setError(url);
					listener.sendAd(item, false);
				}else if("slot".equals(path)) {
					KampExtractor.pageUrls.put(parsed.getQueryParameter("videoId"), url);
				}
			}catch(Exception e) {}

		}

	}

	/**
	 * Any resource path containing playJson yields an item whose id is the id query parameter.
	 */
	public class PlayJsonHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			try {
				URL parsed= new URL(url);
				if(parsed.getPath().contains("playJson")) {
						String videoId = WebUtils.getQueryParam(url,"id");
					VideoInfo item=new VideoInfo(10, videoId);
					item.setError(url);
					listener.sendAd(item, false);
				}
			}catch(Exception e) {}

		}

	}

	public class WatchHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(url.contains("watch")) {
				// The id runs from the last slash to the first '?', or to the end of the URL, so
				// .../watch/123?t=1 gives 123.
				String videoId=url.substring(url.lastIndexOf('/')+1, url.contains("?")?url.indexOf('?'):url.length());
				VideoInfo item=new VideoInfo(11, videoId);
				item.setError(url);
				listener.sendAd(item, false);
			}
		}

		@Override
		public void onPageError(WebView view, String url) {

		}

	}

	public class InstagramHandler implements PageLoadListener {

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			// A client_events request makes the page run MiteTraJS.SCRIPT_GET_INSTAGRAM_VIDEO.
			String path = Uri.parse(url).getPath();
			if(path==null) return;
			view.getUrl();
			if(path.endsWith("client_events")) {
				view.loadUrl(MiteTraJS.SCRIPT_GET_INSTAGRAM_VIDEO);
			}
		}

	}

	/**
	 * Matches video and thumbnail requests by the shape of their paths, keeps up to four recent
	 * items, and resubmits the list with each new one.
	 */
	public class TwitterHandler implements PageLoadListener {
		/**
		 * Thumbnail URLs keyed by the media id in the thumb path; cleared both by onPageLoaded and
		 * directly by onPageStarted.
		 */
		public Map<String, String> thumbs=new HashMap<String, String>();
		List<VideoInfo> items=new ArrayList<VideoInfo>();
		/**
		 * Latest generic thumbnail URL, used when an item has no keyed thumbnail.
		 */
		private String lastThumb;
		int segmentExtLen;
		int segmentAmpLen;
		public TwitterHandler() {
			// Expected path segment counts for ext_tw_video and amplify_video URLs, overridable
			// through preferences with defaults 5 and 4.
			segmentExtLen=PreferenceStore.getExistingInstance().readInt("tw.url_seg_ext", 5);
			segmentAmpLen=PreferenceStore.getExistingInstance().readInt("tw.url_seg_amp", 4);
		}
		@Override
		public void onPageLoaded(WebView view, String url) {
			thumbs.clear();
			items.clear();
			lastThumb=null;
		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			List<String> segments = Uri.parse(url).getPathSegments();
			if((segments.size()==segmentExtLen&&segments.get(0).equals("ext_tw_video"))
					||(segments.size()==segmentAmpLen&&segments.get(0).equals("amplify_video"))) {
				// The id is the second segment with .mp4 removed, the same key thumbnails are
				// stored under.
				addItem(url, segments.get(1).replace(".mp4", ""));
			}
			else if(segments.size()==8 && segments.get(0).equals("Transcoding")) {
				if(segments.get(2).equals("replay_thumbnail")) {
					lastThumb=url;
				}else {
					// The id is the third underscore part of the last segment, or the second if
					// there are only two: a_b_c gives c, and a_b gives b.
					String[] nameParts=segments.get(7).split("_");
					addItem(url, nameParts.length>2?nameParts[2]:nameParts[1]);
				}
			}else if(segments.size()>1&&(segments.get(0).equals("ext_tw_video_thumb")
				|| segments.get(0).equals("amplify_video_thumb")
					||segments.get(0).equals("tweet_video_thumb"))	) {
					thumbs.put(segments.get(1), url);
			}else if(segments.size()>1 &&segments.get(0).equals("media")
					&&segments.get(segments.size()-1).endsWith(".jpg")) {
			lastThumb=url;
			}
			}
		/**
		 * Duplicate detection relies on VideoInfo's equals. The list is capped at four by dropping
		 * the oldest entry, and the whole list goes to submitAds each time.
		 */
		private void addItem(String url, String id) {
			VideoInfo item=new VideoInfo(13, id);
			if(!items.contains(item)) {
				String value = thumbs.get(id);
				item.thumbnailUrl=value==null?lastThumb:value;
				item.error=url;
				items.add(item);
				if(items.size()>4) items.remove(0);
				listener.submitAds(items);
			}
		}



	}

	/**
	 * Pairs a getSource request with a getCommentList request in either order, storing the comment
	 * URL in thumbnailUrl.
	 */
	public class ClipSourceHandler implements PageLoadListener {
		private VideoInfo currentItem;
		private String pendingComment;

		@Override
		public void onPageLoaded(WebView view, String url) {
			currentItem=null;
			pendingComment=null;
		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			String videoId;
			if(url.contains("getSource?")) {
				String partId=WebUtils.getQueryParam(url, "partId");
				String plId=WebUtils.getQueryParam(url, "plId");
				String clipId=WebUtils.getQueryParam(url, "clipId");
				// With no playlist (plId missing or 0) the id is b/clipId/partId, otherwise
				// l/plId/partId; clipId=12, partId=3, plId=0 gives b/12/3.
				videoId= plId==null||plId.equals("0") ?String.format("%s/%s/%s", "b", clipId, partId)
						:String.format("%s/%s/%s", "l", plId, partId);
				currentItem=new VideoInfo(14,videoId,view.getTitle(), null);
				currentItem.setError(url);
				if(pendingComment!=null) {
					currentItem.thumbnailUrl=pendingComment;
				}
				listener.sendAd(currentItem,  false);

			}else if(url.contains("getCommentList?")) {
				if(currentItem!=null) {
					currentItem.thumbnailUrl=url;
					listener.sendAd(currentItem,  false);
				}else {
					// If the comment list comes first, it waits in pendingComment until the source
					// arrives; if it comes later, the item is sent again.
					pendingComment=url;
				}
			}

		}

	}

	/**
	 * Caches the title and artwork of each track id from the API listings the page requests, then
	 * uses them when a /media/soundcloud:tracks stream request appears.
	 */
	public class SoundCloudHandler implements PageLoadListener {
		/**
		 * Written from fetch threads and read on the UI thread; cleared by onPageStarted.
		 */
		private Map<String, TrackInfo> tracks = new HashMap<>();
		class TrackInfo {
			String title, artwork;
			TrackInfo(String t, String a) {
				title = t;
				artwork = a;
			}
		}
		@Override
		public void onPageLoaded(WebView view, String url) {
			listener.finishAds();
		}

		@Override
		public void onPageFinished2(WebView view, String url) { }

		@Override
		public void onPageError(WebView view, String url) {
			try {
				Uri uri = Uri.parse(url);
				String path = uri.getPath();
				if(uri.getHost().equals("api-mobi.soundcloud.com")&&path!=null) {
					// Only the URL is visible here, so listing endpoints are fetched a second time
					// on a background thread, with one branch per response shape.
					if(path.equals("/resolve")||path.startsWith("/tracks")||path.startsWith("/search")
							||path.equals("/charts")||path.startsWith("/users")||path.startsWith("/playlists")) {
						// fetch the listing to cache titles and artwork by track id
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									HttpFetcher fetcher = HttpFetcher.createDefault();
									if("/resolve".equals(path)) {
										JSONObject obj = new JSONObject(fetcher.fetchText(url));
										tracks.put(obj.optString("id"), toTrack(obj));
									}else {
										JSONArray arr;
										if(path.equals("/search/playlists")) {
											arr = new JSONObject(fetcher.fetchText(url)).getJSONArray("collection");
											if(arr != null) {
												for(int i = 0; i < arr.length(); i++) {
													JSONArray arr2 = arr.getJSONObject(i).optJSONArray("tracks");
													if(arr2 != null) {
														for(int j = 0; j < arr2.length(); j++) {
															JSONObject obj = arr2.getJSONObject(j);
															if(obj.has("title")) tracks.put(obj.getString("id"), toTrack(obj));
														}
													}
												}
											}
										}else if(path.startsWith("/users")) {
											JSONObject json = new JSONObject(fetcher.fetchText(url)), obj;
											if((obj = json.optJSONObject("posts")) != null
													&&(arr = obj.optJSONArray("collection")) != null) {
												for(int i = 0; i < arr.length(); i++) {
													if((obj = arr.getJSONObject(i)).optString("type").startsWith("track")) {
														obj = obj.getJSONObject("track");
														tracks.put(obj.getString("id"), toTrack(obj));
													}
												}
											}
											if((obj = json.optJSONObject("spotlight")) != null
													&&(arr = obj.optJSONArray("collection")) != null) {
												for(int i = 0; i < arr.length(); i++) {
													if((obj = arr.getJSONObject(i)).optString("kind").startsWith("track"))
														tracks.put(obj.optString("id"), toTrack(obj));
												}
											}
											if((obj = json.optJSONObject("likes")) != null
													&&(arr = obj.optJSONArray("collection")) != null) {
												for(int i = 0; i < arr.length(); i++) {
													if((obj = arr.getJSONObject(i)).has("track")) {
														obj = obj.getJSONObject("track");
														tracks.put(obj.optString("id"), toTrack(obj));
													}
												}
											}
										}else if(path.startsWith("/tracks") || path.startsWith("/search")
												|| path.startsWith("/playlists")) {
											// A /tracks request with playlistId returns a bare
											// array; /playlists responses keep tracks under
											// "tracks", and the rest under "collection".
											if(path.startsWith("/t") && uri.getQueryParameter("playlistId") != null) {
												arr = new JSONArray(fetcher.fetchText(url));
											}else {
												arr = new JSONObject(fetcher.fetchText(url))
													.getJSONArray(path.startsWith("/p") ? "tracks" : "collection");
											}
											if(arr != null) {
												for(int i = 0; i < arr.length(); i++) {
													JSONObject obj = arr.getJSONObject(i);
													if(obj.optString("kind").startsWith("track"))
														tracks.put(obj.optString("id"), toTrack(obj));
												}
											}
										}else if("/charts".equals(path)) {
											arr = new JSONObject(fetcher.fetchText(url)).getJSONArray("collection");
											if(arr != null) {
												for(int i = 0; i < arr.length(); i++) {
													JSONObject obj = arr.getJSONObject(i).getJSONObject("track");
													tracks.put(obj.optString("id"), toTrack(obj));
												}
											}
										}
									}
								}catch(Exception e) {
								}
							}
							// Missing fields become empty strings through optString, and "-large"
							// in artwork URLs is swapped for "-t500x500".
							private TrackInfo toTrack(JSONObject obj) {
								return new TrackInfo(obj.optString("title"),
										obj.optString("artwork_url").replaceAll("-large", "-t500x500"));
							}
						}).start();
					}else if(path.startsWith("/media/soundcloud:tracks")) {
						// For /media/soundcloud:tracks:123/stream, split("/")[2] is
						// soundcloud:tracks:123, and its third colon part, 123, is the id; without
						// a cached track, the page title becomes the author.
						String id = path.split("/")[2].split(":")[2];
						VideoInfo item = new VideoInfo(15, id);
						item.setError(url);
						TrackInfo track = tracks.get(id);
						if(track != null) {
							item.author = track.title;
							item.thumbnailUrl = track.artwork;
						}else item.author = view.getTitle();
						listener.sendAd(item, false);
					}
				}
			} catch(Exception e) { }
		}
	}

	/**
	 * Remembers the last /video mp4 request and runs a script in the page each time one appears.
	 * The script comes from the js_tiktok preference and is read once per handler.
	 */
	public class TikTokHandler implements PageLoadListener {
		String tiktokScript;
		String lastVideoUrl;

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String path = uri.getLastPathSegment();
			if(path == null) return;
			if(uri.getPath().startsWith("/video") && "video_mp4".equals(uri.getQueryParameter("mime_type"))) {
				lastVideoUrl = url;
				if(tiktokScript == null) tiktokScript = PreferenceStore.getExistingInstance()
							.readString("js_tiktok", MiteTraJS.SCRIPT_GET_TIKTOK_VIDEO);
				view.loadUrl(tiktokScript);
			}
		}

		/**
		 * pageUrl is not consulted; this returns the most recent video URL, or null if none was
		 * seen.
		 */
		public String getVideoUrl(String pageUrl) {
			return lastVideoUrl;
		}

	}

	public class BilibiliHandler implements PageLoadListener {
		boolean playbackSeen=false;

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// The id falls back from ep_id to aid, and then to the whole query string.
			if("playurl".equals(uri.getLastPathSegment())){
				LogUtils.logDebug(url);
				String videoId=uri.getQueryParameter("ep_id");
				if(videoId==null) videoId=uri.getQueryParameter("aid");
				if(videoId==null) videoId=uri.getQuery();
				final VideoInfo item=new VideoInfo(19, videoId);
				item.setError(url);
				listener.sendAd(item, false);
			}

		}
	}

	/**
	 * Turns a resource ending in -access into an item whose formats come from a JSON streams
	 * object fetched again in the background.
	 */
	public class MovieStreamHandler implements PageLoadListener {
		private void dispatch(final VideoInfo item) {
			listener.sendAd(item, false);
		}

		/**
		 * Runs off the UI thread. Each key of streams becomes a format: 720p gives 720 plus the
		 * same 0x15f90 offset OAuthHandler uses, labelled 720p. The item is sent on the main
		 * thread, and any fetch or parse error drops it silently.
		 */
		private void parseStreams(final String url, final VideoInfo item) {
			try {
				HttpFetcher fetcher = HttpFetcher.createDefault();
				String json=fetcher.fetchText(url);
			JSONObject streams =new JSONObject(json).getJSONObject("streams");
			JSONArray names=streams.names();
			for (int i=0; i<names.length(); i++) {
				String name=names.getString(i);
					int num=Integer.parseInt(!name.endsWith("p")?name:name.substring(0, name.length()-1));
				item.addFormat(num+0x15f90, streams.getString(name), name);
			}
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					dispatch(item);
				}
			});
			}catch(Exception e) {}
		}

		@Override
		public void onPageLoaded(WebView view, String url) {

		}

		@Override
		public void onPageFinished2(WebView view, String url) {

		}

		@Override
		public void onPageError(WebView view, final String url) {
			String last=Uri.parse(url).getLastPathSegment();
			if(last!=null&&last.endsWith("-access")) {
				// For a last segment abc-access, the id is abc, sent as id_abc.
				final String id = last.split("-")[0];
				Uri parsed= Uri.parse(view.getUrl());
				String href=parsed.getFragment();
				// The title is whatever follows the first '-' in the page's last segment plus its
				// fragment, so 123-some-title gives some-title. Without a dash, the page title is
				// used with "Watch movie " removed.
				href=parsed.getLastPathSegment()+(href==null?"":href);

				int pos = href.indexOf('-');
				String title = null;
				if (pos > 0) title = href.substring(pos + 1);
				final VideoInfo item =new VideoInfo(20, String.format("id_%s", id),
					title == null ? view.getTitle().replaceFirst("Watch movie ", "") : title,
					view.getUrl());
				new Thread(new Runnable() {
					@Override
					public void run() {
						parseStreams(url, item);
					}
				}).start();
			}
		}

	}

	/**
	 * Reports cid items from playurl requests and ids from /video/ page URLs, delaying both by 3
	 * seconds.
	 */
	public class PlayUrlHandler implements PageLoadListener {
		boolean sawVideoPage;
		boolean redirectedToWww;

		/**
		 * The id is the cid parameter of the playurl request, which is also carried through
		 * setError.
		 */
		private void dispatchCid(final Uri parsed, final WebView view, final String url) {
			if(listener==null) return;
			VideoInfo item=new VideoInfo(21, parsed.getQueryParameter("cid"),view.getTitle(), view.getUrl());
			item.setError(url);
			listener.sendAd(item,  false);
		}

		/**
		 * The id is the last path segment of the page URL passed in.
		 */
		private void dispatchList(final List parts, final WebView view, final String url) {
			if(listener!=null) {
				listener.sendAd(new VideoInfo(21, (String)parts.get(parts.size()-1), view.getTitle(), url),  false);
			}
		}

		@Override
		public void onPageLoaded(final WebView view, final String url) {
				boolean desktop=AppConfig.desktopMode;
			if(!desktop) {
				listener.sendEvent(-3, url, null);
			}else if(desktop&&Uri.parse(url).getHost().startsWith("m.")) {
				view.stopLoading();
				view.loadUrl(url.replaceFirst("m.", "www."));
				redirectedToWww=true;
			}else {
				listener.finishAds();
			// A /video/ID page sets sawVideoPage and sends ID after 3 seconds; a /play/X page
			// clears the flag.
			final List  parts = Uri.parse(url).getPathSegments();
			if(parts.size()>1&&((String)parts.get(parts.size()-2)).equals("video")) {
				sawVideoPage=true;
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dispatchList(parts, view, url);
					}
				}, 3000);
			}else if(parts.size()>1&&((String)parts.get(parts.size()-2)).equals("play")) {
				sawVideoPage=false;
			}
			}

		}

		@Override
		public void onPageFinished2(WebView view, String url) {
			if(redirectedToWww) {
				view.clearHistory();
				redirectedToWww=false;
			}
		}

		@Override
		public void onPageError(final WebView view, final String url) {
			final Uri parsed=Uri.parse(url);
			if("playurl".equals(parsed.getLastPathSegment())) {
				// playurl requests count on video pages or when support_multi_audio is present.
				// finishAds runs now, and the cid item is sent 3 seconds later.
				if(sawVideoPage||parsed.getQueryParameter("support_multi_audio")!=null) {
					listener.finishAds();
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								dispatchCid(parsed, view, url);

							}
						}, 3000);

				}

			}
		}

	}

	/**
	 * Bound to the Looper of the constructing thread; delayed work and the posts from
	 * shouldInterceptRequest all go through it.
	 */
	private Handler mainHandler=new Handler();
	/**
	 * After 1 second, runs a script that takes the src of the first video element or of its first
	 * source child; failing a video element, it takes the first iframe whose src holds a
	 * dailymotion embed. It passes code 0, or 8 for the embed, with [src, tgetT()] to
	 * window.mitetra.a, and src may be null.
	 */
	public void injectVideoScan(final WebView wv) {
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					wv.loadUrl("javascript:{var a=document.getElementsByTagName('video'),b,c=0;if(a.length>0){b=a[0].getAttribute('src');if(b==null){a=a[0].getElementsByTagName('source');if(a.length>0)b=a[0].getAttribute('src');}}else{"
							+"a=document.getElementsByTagName('iframe');"
						+"var i=0;for(;i<a.length;i++){var d=a[i].getAttribute('src');if(d!=null && d.includes('dailymotion.com/embed')){c=8;b=d;break;}}}"
					+"window.mitetra.a(c,[b,tgetT()]);}");
				} catch(Exception e) {}
			}
		}, 1000);
	}

	/**
	 * Splits each rule at the first colon. googlevideo.com:/videoplayback keeps both parts,
	 * :play.gom gives a null host, and video-downloads.googleusercontent: gives a null path; an
	 * entry with no colon becomes a path-only rule. Each load also lowers the counter under
	 * sessionKey by one, starting from 5, and loads adRules and newPageRules.
	 */
	private static void parseVideoRules(final String[] rules,PreferenceStore store) {
		videoRules = new String[rules.length][2];
		for (int i = 0; i < rules.length; i++) {
			final int pos = rules[i].indexOf(':');
			videoRules[i][0] = pos > 0 ? rules[i].substring(0, pos) : null;
			videoRules[i][1] = pos + 1 < rules[i].length() ? rules[i].substring(pos + 1) : null;
		}
		store.writeInt(sessionKey, store.readInt(sessionKey, 5)-1).commit();
		SniffWebViewClient.adRules = store.readString("parser.ignore_ad_rule",
				"/tveta,daum_player_ad,smr.smartmediarep,fbcdn,video_ad,gogovid,taboola,adtng,contentabc,trafficfactory,phncdn").split(",");
		SniffWebViewClient.newPageRules = store.readString("parser.new_page_rule", "letv.com/api/pageInfo").split(",");
	}

	private static String[][] videoRules;


	/**
	 * Handlers 5, 13 and 15 see every resource as onPageError. For the others, static extensions
	 * are skipped. If the page URL changed since it was last reported, the change is announced and
	 * onPageFinished2 runs instead, so the resource that revealed it never reaches onPageError.
	 * Also invoked on the UI thread from shouldInterceptRequest.
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		if(currentType == 5 || currentType == 13 || currentType == 15) {
			handlers[currentType].onPageError(view, url);
		}else if(isNotStaticResource(url)) {
			String thisUrl = view.getUrl();
			if (thisUrl != null && !thisUrl.equals(lastUrl)) {
				lastUrl = thisUrl;
				listener.loadUrl(view, thisUrl,true);
				handlers[currentType].onPageFinished2(view, lastUrl);
			}else {
				handlers[currentType].onPageError(view, url);
			}
		}
		super.onLoadResource(view, url);
	}

	
	/**
	 * A plain suffix test, so a query string after the extension makes a URL count as non-static.
	 */
	private boolean isNotStaticResource(String url) {
		for (String type : mediaExtensions) {
			if (url.endsWith(type)) return false;
		}
		return true;
	}


	/**
	 * Injects the site's own script, SiteRegistry.getUrl(type, 5), or else the shared titleScript,
	 * chosen by the type set in onPageStarted. Then it announces the final URL if new, and
	 * recomputes the type from url before calling onPageFinished2.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		String userCode = SiteRegistry.getUrl(currentType, 5);
		safeLoadUrl(view, userCode == null ? SiteRegistry.titleScript : userCode);
		String urlActual=view.getUrl();
		if(AppConfig.gmsAvailable) FirebaseCrashlytics.getInstance().log("page_finish "+url);
		
		if (urlActual != null && !urlActual.equals(lastUrl)) {
			lastUrl = urlActual;
			listener.loadUrl(view, urlActual, true);
		}
		currentType=SiteRegistry.detectSite(url, false);
		handlers[currentType].onPageFinished2(view, url);
	}

	/**
	 * Every page start ends the previous items with finishAds before the new site type is chosen.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(AppConfig.gmsAvailable) FirebaseCrashlytics.getInstance().log("page_start");
		listener.finishAds();
		if(url!=null&&!url.equals(lastUrl)) {
			listener.loadUrl(view, url, false);
		}
		int before=currentType;
		int idx=SiteRegistry.detectSite(url,false);
		currentType =idx;
			// In desktop mode, leaving site 3 or 21 for another site stops the load and sends
			// event -4.
			if(AppConfig.desktopMode&&(before==3||before==21)
					&&idx!=3&&idx!=21) {
			view.stopLoading();
			listener.sendEvent(-4, url, null);
			}
		// After onPageLoaded, the Twitter and SoundCloud caches are cleared through casts that
		// need handlers[13] and [15] to keep those types.
		handlers[currentType].onPageLoaded(view, url);
		// reset per-page caches
		((TwitterHandler)handlers[13]).thumbs.clear();
		((SoundCloudHandler)handlers[15]).tracks.clear();

		try {
		// URLs matching AppConfig.fastJsRegex get titleScript at page start as well; a bad regex
		// is swallowed.
		if(url.matches(AppConfig.fastJsRegex)) {
			safeLoadUrl(view, SiteRegistry.titleScript);
		}
		}catch(Exception e) {}
	}

	/**
	 * Forwards the error code, the failing URL and the description to the listener.
	 */
	@Override
	public void onReceivedError(WebView view, final int errorCode,
			final String description, final String failingUrl) {
		listener.sendEvent(errorCode, failingUrl, description);
	}

	/**
	 * Every certificate error cancels the request; no path here proceeds.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	/**
	 * Works only while handlers[18] is a TikTokHandler.
	 */
	public String getTikTokVideoUrl(String pageUrl) {
		return ((TikTokHandler) handlers[18]).getVideoUrl(pageUrl);
	}

	/**
	 * Called on a WebView background thread, so UI work is posted. Returning null lets the WebView
	 * fetch the resource itself. That happens when interception is off, the host fails
	 * allowedHostRegex, a POST has no stored body, the response is 304, or an exception occurs
	 * without failOnInterceptError.
	 */
	@SuppressLint("NewApi") @Override
	public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
		if(!AppConfig.xrwEnabled) return null;
		Uri uri=request.getUrl();
		String url = uri.toString();
		String method = request.getMethod();
		FirebaseCrashlytics cr=FirebaseCrashlytics.getInstance();
		int statusCode =-1;
		try {
			String host = uri.getHost();
			Map<String, String> headers = request.getRequestHeaders();
			boolean isRedirect = false;
			// the request is replayed here so that headers, cookies and redirects can be controlled
			while(host != null) {
				if(!isRedirect && !host.matches(AppConfig.allowedHostRegex)) return null;
				if(activity != null) {
					final String url2 = url;
					// Lets the handlers sniff this URL like a normal resource load, including each
					// redirect hop.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							SniffWebViewClient.this.onLoadResource(view, url2);
						}
					});
				}
				String path =uri.getPath();
				if(AppConfig.logEnabled) {	if(AppConfig.gmsAvailable) cr.setCustomKey("intercept_url", url);}
				// Removing entries changes the request's header map, so headers handled explicitly
				// are not copied again by the loop below.
				String contentType = headers.remove("Content-Type");
				String postData = null;
				if ("POST".equals(method)) {
					// A POST is replayed only if a body for the same URL is stored, and the entry
					// is removed so it is used once. Without one, null hands the POST back to the
					// WebView.
					synchronized(pendingRequests) {
						boolean removed = true;
						for(String[] reqVal:pendingRequests) {
							if(url.equals(reqVal[0])) {
								pendingRequests.remove(reqVal);
								postData = reqVal[1];
								removed = false;
								break;
							}
						}
						if(removed) return null;
					}

				}
				byte[] postBytes = postData == null ? null : postData.getBytes();
				HttpURLConnection httpConnection = null;

				httpConnection = (HttpURLConnection)new URL(url).openConnection();
				// Redirects are followed by hand below, so each hop gets its own Sec-Fetch
				// headers, Referer and cookies.
				httpConnection.setInstanceFollowRedirects(false);
				httpConnection.setRequestMethod(method);
				httpConnection.setRequestProperty("Host", host);
				httpConnection.setRequestProperty("Connection","keep-alive");
				if ("POST".equals(method)) {
					httpConnection.setRequestProperty("Content-Length", String.valueOf(postBytes == null ? 0 : postBytes.length));
				}

				String uir=headers.remove("Upgrade-Insecure-Requests");
				if(uir!=null)
					httpConnection.setRequestProperty("Upgrade-Insecure-Requests",uir);
				if(contentType!=null) {
					// A form-encoded type, one ending in "encoded", is set at once; any other type
					// is set only alongside a User-Agent header in the loop.
					if(contentType.endsWith("encoded")) { httpConnection.setRequestProperty("Content-Type", contentType); contentType = null;
					}
				}


				boolean ytMobile = host.equals("m.youtube.com");
				for (Map.Entry<String, String> reqHeader : headers.entrySet()) {
					String name = reqHeader.getKey();
					// The WebView's User-Agent is replaced with HttpFetcher.defaultUserAgent.
					if ("User-Agent".equals(name)) {
						httpConnection.setRequestProperty(name, HttpFetcher.defaultUserAgent);
						if (contentType != null) httpConnection.setRequestProperty("Content-Type", contentType);
					} else {
						httpConnection.setRequestProperty(name, reqHeader.getValue());
					}
				}
				if (ytMobile) {
					// Captured once per YouTube page, and only from a request with more than 9
					// remaining headers. The class [G|Y] admits G, Y or '|', so names starting
					// with X-Go or X-Yo are kept.
					if (YouTubeExtractor.adSignalHeaders == null && headers.size() > 9) {
						YouTubeExtractor.adSignalHeaders = new HashMap<String, String>();
						for (Map.Entry<String, String> entry : headers.entrySet()) {
							if (entry.getKey().matches("X-[G|Y]o(.*)"))
								YouTubeExtractor.adSignalHeaders.put(entry.getKey(), entry.getValue());
						}
					}
				}

				String accept=headers.remove("Accept");
				if(accept!=null)
					httpConnection.setRequestProperty("Accept", accept);
				String ref=headers.remove("Referer");

				String refHost = null;
				if(ref != null) {
					refHost = Uri.parse(ref).getHost();
				}
				boolean pbj="1".equals(uri.getQueryParameter("pbj"));
				boolean watch = "/watch".equals(path);
				// By operator precedence this reads: the path ends in .js or .ttf, or the Accept
				// header starts with image or text/css.
				boolean asset = path != null
							&&(path.endsWith(".js")||path.endsWith(".ttf"))
							||accept != null
							&&(accept.startsWith("image")||accept.startsWith("text/css"));
				boolean loginPage = "ServiceLogin".equals(path)
									&&"accounts.google.com".equals(host);
				// No Referer gives none, and a Referer on the same host gives same-origin,
				// otherwise cross-site. The mode is navigate without a Referer or on the
				// ServiceLogin path, no-cors for assets, and cors otherwise.
				httpConnection.setRequestProperty("Sec-Fetch-Site", refHost == null
									? "none"
									: refHost.equals(host)
									  ? "same-origin" : "cross-site");
				httpConnection.setRequestProperty("Sec-Fetch-Mode", refHost == null || loginPage
									? "navigate" : asset ? "no-cors" : "cors");
				// The URL from SiteRegistry.getUrl(1,1) is marked as a user-initiated document
				// load. /watch is a document too, except pbj=1 requests, which get Dest empty and
				// no Sec-Fetch-User.
				boolean doc = url.equals(SiteRegistry.getUrl(1,1));
				if(doc) {
					httpConnection.setRequestProperty("Sec-Fetch-User", "?1");
					httpConnection.setRequestProperty("Sec-Fetch-Dest", "document");
					httpConnection.setRequestProperty("Upgrade-Insecure-Requests", "1");
				}else if(watch) {
					String dest = "document";
					if(pbj) dest = "empty";
					else {
						httpConnection.setRequestProperty("Sec-Fetch-User", "?1");
						httpConnection.setRequestProperty("Upgrade-Insecure-Requests", "1");
					}
					httpConnection.setRequestProperty("Sec-Fetch-Dest", dest);
				}
				if(ref != null) httpConnection.setRequestProperty("Referer", ref);
				httpConnection.setRequestProperty("Accept-Language", AppConfig.pendingAction);
				CookieManager cookieMan = CookieManager.getInstance();
				// Cookies come from the WebView's shared CookieManager; m.youtube.com with no
				// cookie at all gets a fixed cookie string instead.
				String cookie = cookieMan.getCookie(url);
				if (cookie != null) {
					httpConnection.setRequestProperty("Cookie", cookie);
				} else if (ytMobile) {
					httpConnection.setRequestProperty("Cookie", "YSC=m1lWSelFZOR; VISITOR_INFO1_LIVE=OhdMpZRCrpq; GPS=1");
				}
				if ("POST".equals(method) && postBytes != null) {
					httpConnection.setDoOutput(true);
					httpConnection.getOutputStream().write(postBytes);
				}
				// getResponseCode sends the request, so every request header must be set before
				// this point.
				statusCode = httpConnection.getResponseCode();
				if(AppConfig.logEnabled){if(AppConfig.gmsAvailable)cr.setCustomKey("intercept_result", statusCode+" "+method+" "+url);}
				String contentType2 = httpConnection.getContentType();
				String mimeType = null;
				String encoding = null;
				if (contentType2 != null) {
					// text/html; charset="UTF-8" gives mime text/html and encoding UTF-8; a
					// Content-Type without a charset leaves encoding null.
					String[] contentTypeParts = contentType2.split(";");
					mimeType = contentTypeParts[0];
					if (contentTypeParts.length > 1) {
						if (contentTypeParts[1].trim().startsWith("charset")) {
							encoding = contentTypeParts[1].split("=")[1].replaceAll("\"", "");
						}
					}

				}
				Map<String, String> responseHeaders = new HashMap<String, String>();
				String contentEncoding = null;
				for (Map.Entry<String, List<String>> header : httpConnection.getHeaderFields().entrySet()) {
					// header values are reported as a list, e.g. "[value]"
					String value = header.getValue().toString();
					// Stripping the list brackets turns [gzip] into gzip, and several values come
					// out joined by a comma and a space. The null key holds the status line and is
					// skipped.
					if (header.getKey() != null) {
						responseHeaders.put(header.getKey(),
								value.substring(1, value.length() - 1));
						if (header.getKey().equalsIgnoreCase("set-cookie")) {
							// Each Set-Cookie value is stored in CookieManager, so later replayed
							// requests read it back through getCookie.
							for (String cookieStr : header.getValue()) {
								cookieMan.setCookie(url, cookieStr);
							}

						}
						else if("Content-Encoding".equals(header.getKey())) {
							contentEncoding = value.substring(1, value.length() - 1);
						}

					}
				}
				// The response to a redirect is never returned as is; it is either handed back to
				// the WebView or followed in this loop.
				if (statusCode == 301 || statusCode == 302 || statusCode == 303
						|| statusCode == 307 || statusCode == 308) {
					isRedirect=true;
					final String location = httpConnection.getHeaderField("Location");
					Uri parsed=Uri.parse(location);
					final Map<String, String> headers2=new HashMap<String, String>();
					headers2.put("Sec-Fetch-Site",uri.getHost().equals(parsed.getHost())
									?"same-origin":"cross-site");
					headers2.put("Sec-Fetch-Mode", "navigate");
					headers2.put("Sec-Fetch-User", "?1");
					// A navigation request, one that carried Upgrade-Insecure-Requests, on a host
					// outside noInsecureRegex is handed back: the WebView loads the Location with
					// the built headers and gets an empty 204 now. Other redirects are followed in
					// this loop as cors GETs, with the old URL as Referer.
					if(uir != null && !host.matches(AppConfig.noInsecureRegex)) {
						// let the WebView navigate to the new location itself
						view.post(new Runnable() {
							@Override
							public void run() {
								view.loadUrl(location, headers2);
							}
						});
						return new WebResourceResponse("text/html", "utf-8", 204, "No Content",null,null);
					}else {
						headers2.put("Sec-Fetch-Mode", "cors");
					}
					headers2.put("Referer", url);
					url = httpConnection.getHeaderField("Location");
					if(url!=null&&url.startsWith("/")) url = String.format("%s:%s", uri.getScheme(), url);
					uri=Uri.parse(url);
					host=uri.getHost();
					headers = headers2;
					method = "GET";
					continue;
				}
				// Error statuses read the error stream, which can be null.
				InputStream warContent = statusCode >= 300
						? httpConnection.getErrorStream() : httpConnection.getInputStream();
				if(watch) {
					if (statusCode >= 300) {
						// A 429 on /watch is recorded, and also sent to the listener as event 429
						// when liPbj429 is set.
						if(statusCode==429) {
							if(AppConfig.logEnabled && AppConfig.gmsAvailable) cr.recordException(new RuntimeException("pbj_429: " + url));
							if(AppConfig.liPbj429) listener.sendEvent(429, url, null);
						}
					} else if (pbj) {
						if(AppConfig.interceptJson) {
							try {
								// The body is decompressed and buffered so it can be parsed here,
								// and the buffered bytes are what the WebView then receives.
								if("gzip".equals(contentEncoding))
									warContent = new GZIPInputStream(warContent);
								else if("br".equals(contentEncoding)) {
									warContent = new BrotliInputStream(warContent);
								}
								// buffer the JSON response so it can be read here and still be passed on
								byte[] data = null;
								if(warContent != null) {
									data = readFully(warContent);
									warContent.close();
									warContent = new ByteArrayInputStream(data);
								}
								// A pbj response is a JSON array. The first element holding
								// playerResponse is taken and sent as an item, with the v
								// parameter as id and the JSON carried through setError.
								if (data != null && data.length > 0 && data[0] == '[') {
									String rawContent = new String(data);
									JSONArray pbjArr = new JSONArray(rawContent);
									JSONObject resp = null;
									int i = 0;
									for(; i < pbjArr.length(); i++) {
										JSONObject part = pbjArr.getJSONObject(i);
										resp = part.optJSONObject("playerResponse");
										if(resp != null) break;
									}
									if(resp == null) {
										if (AppConfig.logEnabled && AppConfig.gmsAvailable)
											cr.log("pbj_no_player: "+pbjArr.length());
									} else {
										String videoId = uri.getQueryParameter("v");
										((YoutubeHandler)handlers[1]).videoId = videoId;
										final VideoInfo item=new VideoInfo(1, videoId);
										item.setError(resp.toString());
										// watchtimeSent stops YoutubeHandler's ping branches from
										// sending the same video again.
										if(listener!=null) {
											((YoutubeHandler)handlers[1]).watchtimeSent=true;
											mainHandler.post(new Runnable() {
												public void run() {
													dispatchItem(item);
												}
											});

										}
										try {
											httpConnection.getInputStream().close();
										}catch(Exception e) {}
									}
								}
							}catch(Exception e) {
								if(AppConfig.logEnabled&&AppConfig.gmsAvailable)
									cr.recordException(e);
							}

						}

						try {
							// When inHaExEnabled is set, saves this request's cookie and remaining
							// headers for YouTubeExtractor.
							if(AppConfig.inHaExEnabled) {
								YouTubeExtractor.sessionCookie = cookie;
								YouTubeExtractor.extraHeaders = headers;
							}
						}catch(Exception e) {}
					}
				}
				// loginRetryState moves from 1 to 2 when a SetSIDFrame request passes through.
				if(YouTubeExtractor.loginRetryState==1&&path!=null) {
					if(path.endsWith("SetSIDFrame")) {
						try{cr.log("login_completed");}catch(Exception e) {}
						YouTubeExtractor.loginRetryState=2;
					}
				}
				String msg = httpConnection.getResponseMessage();
				// A 200 with an empty reason phrase becomes OK, since WebResourceResponse rejects
				// an empty reason phrase.
				if(statusCode==200&&(msg==null||msg.isEmpty())) msg="OK";
				// 304 gives null, so the WebView handles the request itself.
				if(statusCode==304) return null;
				return new WebResourceResponse(mimeType, encoding, statusCode,
						msg, responseHeaders, warContent);
			}
		} catch (Exception e) {
			// Only the first failure per client is recorded; with failOnInterceptError the page
			// gets a 500 instead of a normal WebView fetch.
			if(AppConfig.gmsAvailable&&AppConfig.logEnabled&&!errorLogged) {
				try {
					cr.setCustomKey("intercept_err", e.toString()+"\n\n"+statusCode+"\n\n"+url);
					cr.recordException(e);
					errorLogged=true;
				}catch(Exception e2) {}
			}
			if(AppConfig.failOnInterceptError) return new WebResourceResponse(null, null, 500, "Internal Server Error", null, null);
		}
		return null;
	}

	/**
	 * Copies the stream in 16 KB chunks until end of stream; the caller closes it.
	 */
	public byte[] readFully(InputStream input) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b2 = new byte[16384];
		while (true)
		{
			int len = input.read(b2, 0, b2.length);
			if (len == -1) break;

			baos.write(b2, 0, len);
		}

		return baos.toByteArray();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// http and https URLs load normally by returning false; every other scheme is handled
		// here.
		if(url.startsWith("http")) {
			// On API 19 and older, the first sign-up redirect starts a 10 second window. The first
			// hit moves the count from 0 to 1 and loads; a second hit within the window makes it 2
			// and sends the view to the home page instead.
			if(Build.VERSION.SDK_INT <= 19&&url.startsWith("https://www.instagram.com/accounts/signup")) {
				if(this.instagramRedirects == 0) {
					view.postDelayed(new Runnable() {

							@Override
							public void run() {SniffWebViewClient.this.instagramRedirects = 0;

							}
						}, 10000);
				}

				if((++this.instagramRedirects) > 1) {
					view.loadUrl("https://www.instagram.com");
						   return true;
				}
			}

			return false;
		}

		if(url.startsWith("consent:")) {
			if(url.length() > 10) {
				// A consent: URL longer than 10 characters is imported and then applied; the
				// window closes either way.
				ConsentManager.importConsentString(url, () -> {
					applyConsent(view);
				});
			}
			listener.closeWindow(view);
			return true;
		}else if(url.startsWith("mitetra:")) {
			// substring(9) drops the eight-character mitetra: prefix plus one more character, so
			// mitetra:/x passes x.
			listener.sendAdState(url.substring(9));
		}else if(url.startsWith("vnd.youtube:")) {
				// vnd.youtube: is 12 characters, so the rest is the id; ids of 8 characters or
				// fewer fall back to SiteRegistry.getUrl(1,1).
				String videoId=url.substring(12);
			if(videoId.length()>8)
				view.loadUrl(SiteRegistry.buildUrl(1, 3, videoId));
			else
				 view.loadUrl(SiteRegistry.getUrl(1,1));
		}else if(url.startsWith("rtsp")) {
			// An rtsp link reuses the v parameter of the current page; without one, nothing is
			// loaded.
			String pgUrl=view.getUrl();
			if(pgUrl!=null&&pgUrl.contains("v=")) {
				String videoId=WebUtils.getQueryParam(pgUrl, "v");
				if(videoId!=null&&videoId.length() > 8)
					view.loadUrl(SiteRegistry.buildUrl(1, 3, videoId));
				else
					view.loadUrl(SiteRegistry.getUrl(1,1));
			}
		}else
			listener.loadScript(url);
		// Non-http URLs, including those passed to listener.loadScript, always return true, so the
		// WebView never loads them itself.
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("NewApi")
	public boolean shouldOverrideUrlLoading(WebView view,
			WebResourceRequest request) {
		// Delegates by URL string, so both overloads behave the same.
		return shouldOverrideUrlLoading(view,request.getUrl().toString());
	}
}
