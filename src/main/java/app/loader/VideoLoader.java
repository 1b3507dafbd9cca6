/*
 * Takes a page or share URL, turns it into a VideoInfo, and loads its downloadable formats through
 * a per-site Extractor picked by VideoInfo.siteId; known formats are described by the static
 * formatTable, which is searched row by row by itag. Each VideoLoader owns one extractor per site
 * slot and a ten-minute cache of loaded VideoInfo objects. loadVideo checks the cache, calls the
 * extractor, reports through a LoadCallback and caches successes. loadVideoAsync runs a LoadTask
 * on a new thread, which sends playlists (related non-null) through loadPlaylist, item by item
 * into loadVideo, and single videos straight to loadVideo. After destroy, which stops the
 * extractors, drops the cache and nulls appContext, loadVideo returns 3.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.AppConfig;
import app.consent3.AppException;
import app.consent3.AppStrings;
import app.utils.WebUtils;
import app.parser.ApiPlayUrlParser;
import app.parser.ApolloExtractor;
import app.parser.BilibiliParser;
import app.parser.DailymotionParser;
import app.parser.DashExtractor;
import app.parser.EmptyParser;
import app.parser.Extractor;
import app.parser.HlsAudioExtractor;
import app.parser.JsonpExtractor;
import app.parser.KampExtractor;
import app.parser.MetaListExtractor;
import app.parser.MultiSourceExtractor;
import app.parser.NullExtractor;
import app.parser.PlayUrlExtractor;
import app.parser.RouterParser;
import app.parser.SimpleListParser;
import app.parser.SoundCloudExtractor;
import app.parser.TitledPageExtractor;
import app.parser.YouTubeExtractor;
import model.MediaItem;
import model.SiteRegistry;
import model.VideoInfo;

/**
 * Extractor and cache state belong to each instance, while the format table, fallback map and URL
 * helpers are static and need no instance.
 */
public class VideoLoader
{
	//rows: itag, container, quality and extra label string ids, then format-specific values
	public static int[][] formatTable = new int[][]{
		{571, AppStrings.formatMp4, AppStrings.quality4320p, 0, 141, 0},
		{702, AppStrings.formatMp4, AppStrings.quality4320p, 0, 141, 571},
		{401, AppStrings.formatMp4, AppStrings.quality2160p, 0, 141, 0},
		{701, AppStrings.formatMp4, AppStrings.quality2160p, 0, 141, 401},
		{ 38, AppStrings.formatMp4, AppStrings.quality2160p, 0, 141, 401},
		{266, AppStrings.formatMp4, AppStrings.quality2160p, 0, 141, 401},
		{400, AppStrings.formatMp4, AppStrings.quality1440p, 0, 141, 0},
		{264, AppStrings.formatMp4, AppStrings.quality1440p, 0, 141, 400},
		{700, AppStrings.formatMp4, AppStrings.quality1440p, 0, 141, 400},
		{299, AppStrings.formatMp4, AppStrings.quality1080p60, AppStrings.label60fps, 141, 0},
		{137, AppStrings.formatMp4, AppStrings.quality1080p, 0, 141, 0},
		{ 37, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 137},
		{298, AppStrings.formatMp4, AppStrings.quality720p60, AppStrings.label60fps, 141, 0},
		{ 22, AppStrings.formatMp4, AppStrings.quality720p, AppStrings.labelWithAudio, 0, 0, 8},
		{136, AppStrings.formatMp4, AppStrings.quality720p, 0, 141, 0, 8},
		{135, AppStrings.formatMp4, AppStrings.quality480p, 0, 140, 0, 10},
		{ 18, AppStrings.formatMp4, 0, AppStrings.labelWithAudio, 0, 0, 10},
		{134, AppStrings.formatMp4, 0, 0, 140, 0, 12},
		{133, AppStrings.formatMp4, AppStrings.quality240p, 0, 140, 0, 14},
		{160, AppStrings.formatMp4, AppStrings.quality144p, 0, 140, 0, 16},
		{ 17, AppStrings.format3gp, AppStrings.quality144p, 0, 0, 0},
		{141, AppStrings.formatM4a, AppStrings.audioHigh, AppStrings.audioHigh, -3, 0, 20},
		{140, AppStrings.formatM4a, 0, AppStrings.audioMedium, -3, 0, 20},
		{139, AppStrings.formatM4a, 0, AppStrings.audioLow, -3, 0, 20},
		{171, AppStrings.formatWebmAudio, AppStrings.audioMedium, AppStrings.audioMedium, 0, 0, 20},
		{249, AppStrings.formatWebmAudio, AppStrings.audioLow, AppStrings.audioLow, 0, 0, 20},
		{250, AppStrings.formatWebmAudio, AppStrings.audioLow, AppStrings.audioLow, 0, 249, 20},
		{251, AppStrings.formatWebmAudio, AppStrings.audioMedium, AppStrings.audioMedium, 0, 0, 20},
		{100141, AppStrings.formatMp3, AppStrings.audioHigh, AppStrings.audioHigh, -5, 0, 20},
		{100140, AppStrings.formatMp3, 0, AppStrings.audioMedium, -5, 0, 20},
		{100139, AppStrings.formatMp3, 0, AppStrings.audioLow, -5, 0, 20},
		{100018, AppStrings.formatMp3, 0, 0, 0, 0, 20},
		{ 85, AppStrings.formatMp4, AppStrings.quality1080p, AppStrings.label3d, 0, 0},
		{ 84, AppStrings.formatMp4, AppStrings.quality720p, AppStrings.label3d, 0, 0},
		{ 83, AppStrings.formatMp4, AppStrings.quality480p, AppStrings.label3d, 0, 0},
		{ 82, AppStrings.formatMp4, 0, AppStrings.label3d, 0, 0, 0},
		{272, AppStrings.formatWebm, AppStrings.quality2160p, 0, 251, 0},
		{315, AppStrings.formatWebm, AppStrings.quality2160p60, AppStrings.label60fps, 251, 0},
		{313, AppStrings.formatWebm, AppStrings.quality2160p, 0, 251, 0},
		{308, AppStrings.formatWebm, AppStrings.quality1440p60, AppStrings.label60fps, 251, 0},
		{271, AppStrings.formatWebm, AppStrings.quality1440p, 0, 251, 0},
		{303, AppStrings.formatWebm, AppStrings.quality1080p60, AppStrings.label60fps, 251, 0},
		{ 46, AppStrings.formatWebm, AppStrings.quality1080p, 0, 0, 0, 0},
		{248, AppStrings.formatWebm, AppStrings.quality1080p, 0, 251, 46},
		{302, AppStrings.formatWebm, AppStrings.quality720p60, AppStrings.label60fps, 251, 0},
		{ 45, AppStrings.formatWebm, AppStrings.quality720p, 0, 0, 0, 8},
		{247, AppStrings.formatWebm, AppStrings.quality720p, 0, 251, 45, 8},
		{ 44, AppStrings.formatWebm, AppStrings.quality480p, 0, 0, 0, 10},
		{244, AppStrings.formatWebm, AppStrings.quality480p, 0, 251, 44, 10},
		{ 43, AppStrings.formatWebm, 0, 0, 0, 0, 12},
		{243, AppStrings.formatWebm, 0, 0, 251, 43, 12},
		{242, AppStrings.formatWebm, AppStrings.quality240p, 0, 250, 0, 14},
		{278, AppStrings.formatWebm, AppStrings.quality144p, 0, 250, 0, 16},
		{102, AppStrings.formatWebm, AppStrings.quality720p, AppStrings.label3d, 0, 0},
		{101, AppStrings.formatWebm, 0, AppStrings.label3d, 0, 0},
		{100, AppStrings.formatWebm, 0, AppStrings.label3d, 0, 101},
		{ 35, AppStrings.formatFlv, AppStrings.quality480p, 0, 0, 0},
		{ 34, AppStrings.formatFlv, 0, 0, 0, 0},
		{  5, AppStrings.formatFlv, AppStrings.quality240p, 0, 0, 0},
		{11280, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{11080, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{10720, AppStrings.formatMp4, AppStrings.quality720p, 0, 0, 0},
		{10480, AppStrings.formatMp4, AppStrings.quality480p, 0, 0, 0},
		{10360, AppStrings.formatMp4, 0, 0, 0, 0},
		{10240, AppStrings.formatMp4, AppStrings.quality240p, 0, 0, 0},
		{3002, AppStrings.formatFlv, AppStrings.quality1080p, 0, -9, 3008},
		{3008, AppStrings.formatMp4, AppStrings.quality1080p, 0, -8, 0},
		{3001, AppStrings.formatFlv, AppStrings.quality720p, 0, -9, 3007},
		{3007, AppStrings.formatMp4, AppStrings.quality720p, 0, -8, 0},
		{3003, AppStrings.formatMp4, AppStrings.quality480p, 0, -8, 0},
		{3004, AppStrings.formatFlv, 0, 0, -9, 3006},
		{3006, AppStrings.formatMp4, 0, 0, -8, 0},
		{3005, AppStrings.format3gp, AppStrings.quality240p, 0, -8, 0},
		{50119, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{50113, AppStrings.formatMp4, AppStrings.quality720p, 0, 0, 0},
		{50165, AppStrings.formatMp4, AppStrings.quality480p, 0, 0, 0},
		{50112, AppStrings.formatMp4, 0, 0, 0, 0},
		{50116, AppStrings.formatMp4, AppStrings.quality240p, 0, 0, 0},
		{50133, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{50175, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{50174, AppStrings.formatMp4, AppStrings.quality720p, 0, 0, 0},
		{50132, AppStrings.formatMp4, AppStrings.quality720p, 0, 0, 0},
		{50145, AppStrings.formatMp4, AppStrings.quality480p, 0, 0, 0},
		{50144, AppStrings.formatMp4, 0, 0, 0, 0},
		{50164, AppStrings.formatMp4, 0, 0, 0, 0},
		{60004, AppStrings.formatMp4, AppStrings.quality1080p, 0, 0, 0},
		{60003, AppStrings.formatMp4, AppStrings.quality720p, 0, 0, 0},
		{60002, AppStrings.formatMp4, AppStrings.quality480p, 0, 0, 0},
		{60001, AppStrings.formatMp4, 0, 0, 0, 0},
		{60000, AppStrings.formatMp4, AppStrings.quality240p, 0, 0, 0},
		{60005, AppStrings.formatM4a, 0, AppStrings.audioMedium, -3, 0, 20},
		{71080, AppStrings.formatMp4, AppStrings.quality1080p, 0, -8, 0},
		{70720, AppStrings.formatMp4, AppStrings.quality720p, 0, -8, 0},
		{70480, AppStrings.formatMp4, AppStrings.quality480p, 0, -8, 0},
		{70360, AppStrings.formatMp4, 0, 0, -8, 0},
		{70270, AppStrings.formatMp4, AppStrings.quality240p, 0, -8, 0},
		{80000, AppStrings.formatMp3, 0, 0, 0, 0},
		{80001, AppStrings.formatWebmAudio, 0, 0, 0, 0},
		{90000, AppStrings.formatMp4, 0, 0, 0, 0},
		{90001, AppStrings.formatMp4, 0, 0, -8, 0},
		{91080, AppStrings.formatMp4, AppStrings.quality1080p, 0, -8, 0},
		{90720, AppStrings.formatMp4, AppStrings.quality720p, 0, -8, 0},
		{90480, AppStrings.formatMp4, AppStrings.quality480p, 0, -8, 0},
		{90380, AppStrings.formatMp4, 0, 0, -8, 0},
		{90240, AppStrings.formatMp4, AppStrings.quality240p, 0, -8, 0},
		{91081, AppStrings.formatMp4, AppStrings.quality1080p, 0, -10, 0},
		{90721, AppStrings.formatMp4, AppStrings.quality720p, 0, -10, 0},
		{90481, AppStrings.formatMp4, AppStrings.quality480p, 0, -10, 0},
		{90381, AppStrings.formatMp4, 0, 0, -10, 0},
		{90241, AppStrings.formatMp4, AppStrings.quality240p, 0, -10, 0},
		{91082, AppStrings.formatMp4, AppStrings.quality1080p, 0, 90012, 0},
		{90722, AppStrings.formatMp4, AppStrings.quality720p, 0, 90012, 0},
		{90482, AppStrings.formatMp4, AppStrings.quality480p, 0, 90011, 0},
		{90382, AppStrings.formatMp4, 0, 0, 90010, 0},
		{90242, AppStrings.formatMp4, AppStrings.quality240p, 0, 90010, 0},
		{90010, AppStrings.formatM4a, AppStrings.quality240p, AppStrings.quality240p, -10, 0},
		{90011, AppStrings.formatM4a, 0, 0, -10, 0},
		{90012, AppStrings.formatM4a, AppStrings.quality480p, AppStrings.quality480p, -10, 0},
		{120, AppStrings.formatMp4, AppStrings.quality2160p, 0, 30280, 0},
		{112, AppStrings.formatMp4, AppStrings.quality1080p, 0, 30232, 0},
		{80, AppStrings.formatMp4, AppStrings.quality1080p, 0, 30232, 0},
		{64, AppStrings.formatMp4, AppStrings.quality720p, 0, 30232, 0},
		{32, AppStrings.formatMp4, AppStrings.quality480p, 0, 30216, 0},
		{16, AppStrings.formatMp4, 0, 0, 30216, 0},
		{30280, AppStrings.formatM4a, AppStrings.audioHigh, AppStrings.audioHigh, -3, 0},
		{30232, AppStrings.formatM4a, AppStrings.audioMedium, AppStrings.audioMedium, -3, 0},
		{30216, AppStrings.formatM4a, AppStrings.audioLow, AppStrings.audioLow, -3, 0},
	};

	public static int audioItag = 140, opusItag = 251; //audio itags

	//itag -> webm itag to use instead
	public static Map<Integer, Integer> webmFallbacks = Map.ofEntries(Map.entry(299, 303), Map.entry(137, 248),
			Map.entry(298, 302), Map.entry(136, 247), Map.entry(135, 244), Map.entry(134, 243),
			Map.entry(133, 242), Map.entry(160, 278), Map.entry(271, 248), Map.entry(272, 248),
			Map.entry(315, 248), Map.entry(313, 248), Map.entry(400, 248), Map.entry(401, 248));

	/**
	 * The application context rather than the caller's. destroy sets it to null, and loadPlaylist
	 * and LoadTask read that null as the signal to stop.
	 */
	public Context appContext;
	/**
	 * Indexed by site id, and slots the constructor does not assign stay null.
	 */
	private final Extractor[] extractors;
	/**
	 * Holds videos that loaded successfully, each stamped with its load time in duration.
	 * removeExpired drops entries older than ten minutes, and the field is null after destroy.
	 */
	private ArrayList<VideoInfo> cache;
	/**
	 * Makes destroy run only once and makes loadVideo return 3 afterwards.
	 */
	private boolean destroyed;
	/**
	 * The same object as extractors[1], kept with its own type so playlist fetching, cookies and
	 * the WebView bridge can reach its extra methods.
	 */
	private YouTubeExtractor youtubeExtractor;

	public static int getFormatValue(int itag)
	{
		// Reads column 4 of the matching row, so itag 137 gives 141 and itag 22 gives 0. The itag
		// must be in formatTable: otherwise findFormatRow returns null and this indexing throws
		// NullPointerException.
		return findFormatRow(itag)[4];
	}

	public static int[] findFormatRow(int itag)
	{
		// Scans linearly in table order and returns the first row whose column 0 equals itag. The
		// result is the live table row, and rows hold six or seven entries, so a caller must check
		// the length before reading index 6.
		for(int i = 0; i < formatTable.length; i++)
			if(formatTable[i][0] == itag) return formatTable[i];

		return null;
	}

	public static String getDisplayName(MediaItem item)
	{
		// When progress is 3 and the fourth character from the end is '_', the last four
		// characters are cut, so "abcd_xyz" becomes "abcd". With progress 3, a source shorter than
		// four characters throws StringIndexOutOfBoundsException.
		String id = (item.progress == 3 && item.source.charAt(item.source.length() - 4) == '_') ?
						item.source.substring(0, item.source.length() - 4) : item.source;

		// progress is passed as the site id argument of buildUrl.
		return SiteRegistry.buildUrl(item.progress, 3, id);
	}

	public static String getUrlString(VideoInfo video)
	{
		// Site 1 with a related list is a playlist, so the playlist URL is built from videoId
		// instead of a single-video URL.
		if(video.siteId == 1 && video.related != null) {
			return YouTubeExtractor.getPlaylistUrl(video.videoId, false);
		}
		else if(SiteRegistry.isNonStandardSite(video.siteId)) {
			// For non-standard sites a stored subtitle is returned ahead of any built URL.
			if(video.subtitle != null) return video.subtitle;

			try {
				// The id is URL-encoded with AppConfig.charsetName before it is inserted, and any
				// failure while encoding or building gives null.
				return SiteRegistry.buildUrl(video.siteId, 3,
											 URLEncoder.encode(video.videoId, AppConfig.charsetName));
			} catch(Throwable ignored) {
				return null;
			}
		}

		return SiteRegistry.buildUrl(video.siteId, 3, video.videoId);
	}

	public VideoLoader(Context context)
	{
		// The application context is kept so the loader does not hold the passed context itself.
		appContext = context.getApplicationContext();

		// The length comes from SiteRegistry.siteCount(), which must exceed 21 for the assignments
		// below. Slots 3, 7, 16 and 17 stay null, and loadVideo on such a site hits a
		// NullPointerException that it returns as result 1.
		extractors = new Extractor[SiteRegistry.siteCount()];
		youtubeExtractor = new YouTubeExtractor(context);
		extractors[0] = new RouterParser(context);
		extractors[1] = youtubeExtractor;
		extractors[2] = new DailymotionParser(context);
		// slot 3 (YouKu) stays empty: its extractor ExtractorTau is not in the repo
		extractors[4] = new DashExtractor(context);
		extractors[5] = new EmptyParser();
		extractors[12] = new SimpleListParser();
		extractors[6] = new TitledPageExtractor(context);
		extractors[8] = new MetaListExtractor();
		extractors[9] = new KampExtractor(context);
		extractors[10] = new PlayUrlExtractor(context);
		extractors[11] = new ApolloExtractor();
		extractors[13] = new HlsAudioExtractor(context);
		extractors[14] = new JsonpExtractor(context);
		extractors[15] = new SoundCloudExtractor(context);
		extractors[19] = new ApiPlayUrlParser(context);
		extractors[18] = new NullExtractor(context);
		extractors[20] = new MultiSourceExtractor(context);
		extractors[21] = new BilibiliParser();

		cache = new ArrayList<>();
		destroyed = false;
	}

	/**
	 * try to load content for each part of multi-part video
	 */
	private void loadPlaylist(int type, VideoInfo video, LoadCallback listener)
	{
		// Without a listener there is nowhere to report, so the playlist is not loaded at all.
		if(listener == null) return;

		listener.showLog(appContext.getString(AppStrings.loadingPlaylist));

		// parseUrl sets thumbnailUrl to the playlist URL for playlist links, and when it is
		// present the playlist is fetched through the same listener before any item loads.
		if(video.thumbnailUrl != null) {
			youtubeExtractor.fetchPlaylist(video, listener);
		}

		// destroy may have run during the fetch; a null appContext means stopping without
		// reporting.
		if(appContext == null) return;
		// An empty playlist is reported as error 1.
		if(video.related.size() == 0) {
			listener.onResult(type, video, 1, null);
			return;
		}

		ArrayList<VideoInfo> results = new ArrayList<>();
		int i = 0, size = video.related.size();

		// Items load one at a time on this thread with notify false, so each result lands in the
		// item and not the listener. Only the first item passes cleanup true, so expired cache
		// entries are pruned once per playlist.
		for(VideoInfo item : video.related) {
			if(appContext == null) return;
			listener.showLog(String.format("%s (%d/%d)\n: %s", appContext.getString(AppStrings.loadingPlaylistItem), i + 1, size, item.author));
			int result = loadVideo(type, item, listener, false, i == 0);
			i++;
			// Each successful item is cloned into results, and the first success also supplies the
			// playlist's formats if it has none. Result 3 means the loader was destroyed, so the
			// method returns without onResult, while any other result drops that item.
			if(result == 0) {
				results.add(item.clone());
				if(video.formatCount() == 0) video.formats = item.formats.clone();
			}
			else if(result == 3) {
				return;
			}
		}
		// related is replaced by the successes only, and author gains the count. Three items with
		// two loaded give "Name (2 videos)" and error 0, and none loaded gives error 1.
		video.related = results;
		video.author = String.format("%s (%d videos)", video.author, results.size());
		listener.onResult(type, video, results.size() == 0 ? 1 : 0, null);
	}

	private void removeExpired()
	{
		// Ten minutes in milliseconds, 600000.
		final int TIMEOUT = 10 * 60 * 1000;
		// Expired items are gathered first and removed afterwards, because removing from cache
		// while iterating it would throw ConcurrentModificationException.
		ArrayList<VideoInfo> expired = new ArrayList<>();
		for(VideoInfo item : cache) {
			// duration holds the time loadVideo finished, so an item stamped at T expires once the
			// clock passes T + 600000.
			if(item.duration + TIMEOUT < System.currentTimeMillis()) expired.add(item);
		}

		for(VideoInfo item : expired) { //clear expired items
			cache.remove(item);
			// clearFormats releases each dropped item's formats.
			item.clearFormats();
		}
		expired.clear();
	}

	public void clearCache()
	{
		// destroy sets cache to null, and this guard lets clearCache run after that.
		if(cache == null) return;
		for(VideoInfo item : cache) {
			item.clearFormats();
		}
		cache.clear();
	}

	public void destroy()
	{
		// The flag turns repeat calls into no-ops.
		if(!destroyed) {
			destroyed = true;

			// appContext is nulled first so running tasks see the stop signal. Then each non-null
			// extractor is destroyed and the cache is emptied and released.
			appContext = null;
			for(Extractor extractor : extractors) {
				if(extractor != null) extractor.destroy();
			}
			clearCache();
			cache = null;
		}
	}

	@Deprecated
	public VideoInfo parseUrl(String url)
	{
		VideoInfo info = new VideoInfo();
		// detectSite picks the site and the switch pulls the id for that site. A site with no case
		// returns with only siteId set.
		info.siteId = SiteRegistry.detectSite(url, false);
		String id;
		int start, stop;

		switch(info.siteId) {
			case 1:
				// Playlist and course links take their id from the list parameter and get a
				// related list and a playlist thumbnailUrl, which later send loading through
				// loadPlaylist.
				if(url.contains("/playlist?") || url.contains("/course?")) {
					info.videoId = WebUtils.getQueryParam(url, "list");
					info.initRelated();
					info.thumbnailUrl = String.format(YouTubeExtractor.getPlaylistUrl(info.videoId, true));
				}
				else if((info.videoId = WebUtils.getQueryParam(url, "v")) != null) { //YouTube, standard
					break;
				}
				else if((start = url.indexOf("/v/")) != -1) { //YouTube, embed
					// For embed links the id runs from just after "/v/" up to the first '?' or the
					// end.
					start += 3;
					stop = url.indexOf('?', start);
					info.videoId = url.substring(start, stop != -1 ? stop : url.length());
					break;
				}
				else if(url.contains("/shorts")) {
					// For shorts links the id is the last path segment.
					info.videoId = Uri.parse(url).getLastPathSegment();
					break;
				}
				else if(url.contains("youtu.be")) { //share short-url
					// The id follows "be/" and ends at '?' or the end of the string.
					start = url.indexOf("be/") + 3;
					stop = url.indexOf('?', start);
					info.videoId = url.substring(start, stop != -1 ? stop : url.length());
				}
				else if(url.startsWith("vnd.youtube:")) {
					// The id follows the first ':' and ends at '?' or the end of the string.
					start = url.indexOf(':') + 1;
					stop = url.indexOf('?', start);
					info.videoId = url.substring(start, stop != -1 ? stop : url.length());
				}
				break;
			case 3:
				// indexOf returns -1 when "/id_" is absent, and -1 + 4 is 3, so start == 3 means
				// there is no id.
				start = url.indexOf("/id_") + 4;
				if(start == 3) break;
				stop = url.indexOf(".html", start);
				info.videoId = url.substring(start, stop != -1 ? stop : url.length());
				break;
			case 2:
				// The same check applies here, since lastIndexOf -1 plus 6 is 5. The id ends at
				// '#', else at the next '/', else at the end, so ".../video/abc#x" gives "abc".
				start = url.lastIndexOf("video/") + 6;
				if(start == 5) break;
				stop = url.indexOf('#', start);
				if(stop == -1) stop = url.indexOf('/', start);
				info.videoId = url.substring(start, stop != -1 ? stop : url.length());
				break;
			case 4:
				try {
					// The id is the URL path without its leading slash, and a malformed URL leaves
					// videoId null.
					id = new URL(url).getPath();
					info.videoId = id.substring(1);
				} catch(Exception ex) {
				}
				break;
			case 0:
				// A direct video URL becomes the id itself, and any other URL is kept in subtitle.
				if(WebUtils.isVideoUrl(url)) {
					info.videoId = url;
				}
				else {
					info.subtitle = url;
				}

				break;
			case 12:
				try {
					// The lookbehind takes the path segment right after "/p/", so ".../p/abc/x"
					// gives "abc"; no match leaves videoId null.
					Matcher urlMatcher = Pattern.compile("(?<=/p/)[^/]*").matcher(url);
					if(urlMatcher.find())
						info.videoId = urlMatcher.group(0);
				} catch(Exception ex) {
				}

				break;
		}

		return info;
	}

	@Deprecated
	public VideoInfo parseUrlFromText(String text)
	{
		if(text == null) return null;

		try {
			int posBegin = text.indexOf("http");
			if(posBegin == 0)
				return parseUrl(text);
			else if(posBegin > 0) {
				int posEnd = text.indexOf(';', posBegin);
				text = posEnd == -1 ? text.substring(posBegin) : text.substring(posBegin, posEnd);
				return parseUrl(text);
			}
		} catch(Exception ignored) {
		}

		return null;
	}

	/**
	 * returns 0 on success, 3 when destroyed, 1 when parsing failed with an exception
	 */
	public int loadVideo(int type, VideoInfo video, LoadCallback listener, boolean notify, boolean cleanup)
	{
		if(destroyed) return 3;

		// Callers pass cleanup true once per load sequence, so pruning does not repeat for every
		// item.
		if(cleanup) removeExpired();

		int result = -1;
		VideoInfo cachedInfo = null;

		// Sites 18 and 2 always skip the cache lookup. The lookup matches through VideoInfo.equals
		// via indexOf, and a hit counts only if it still has formats.
		if(video.siteId != 18 && video.siteId != 2) {
			int found = cache.indexOf(video);
			cachedInfo = found > -1 ? cache.get(found) : null;
			if(cachedInfo != null && cachedInfo.formats.size() > 0) {
				// With notify, the listener gets progress 100 and the cached object itself.
				// Without it, the cached data is copied into the caller's video, which is how
				// loadPlaylist sees an item's formats.
				if(notify) {
					listener.onProgress(type, video, 100);
					listener.onResult(type, cachedInfo, 0, null);
				}
				else {
					video.copyFrom(cachedInfo);
				}
				return 0;
			}
		}
		// A one-slot array in which the extractor hands back an exception alongside its int
		// result.
		Exception[] errorHolder = new Exception[1];

		try {
			// A site-0 id that is not a URL and is 5 to 19 characters long is treated as a site-1
			// id. For example, "abcdefghijk" (11 characters) is moved to site 1 before the
			// extractor is picked.
			if(video.siteId == 0 && video.videoId != null &&
			   !video.videoId.startsWith("http") && video.videoId.length() > 4 && video.videoId.length() < 20) {
				video.siteId = 1; //YouTube id
			}

			Extractor extractor = extractors[video.siteId];
			result = extractor.parse(type, video, listener, errorHolder);

			// A parse reported as success but with no formats is turned into -1 with an
			// AppException.
			if(result == 0 && video.formats.size() == 0) {
				errorHolder[0] = new AppException(appContext.getString(AppStrings.noFormatsFound));
				result = -1;
			}

			if(notify) listener.onResult(type, video, result, errorHolder[0]);
			// duration is stamped whether or not parsing succeeded, and removeExpired reads it as
			// the load time.
			video.duration = System.currentTimeMillis();

			// cache is checked again because destroy may have nulled it during parsing, and site 2
			// results are never cached.
			if(result == 0 && cache != null && video.siteId != 2) {
				cache.add(video);
			}
		} catch(Exception ex) {
			// Any exception, including one from an empty extractor slot, becomes 1 with no
			// listener call; LoadTask sends that onResult itself.
			result = 1;
		}

		return result;
	}

	/**
	 * loads the video or playlist on a background thread
	 */
	public void loadVideoAsync(int type, VideoInfo video, LoadCallback listener)
	{
		// The crash-log breadcrumb is written only when AppConfig reports Google services
		// available.
		if(AppConfig.gmsAvailable) {
			FirebaseCrashlytics.getInstance().log("parse_video");
		}
		// Each call starts its own thread, and nothing joins or limits these threads.
		new Thread(new LoadTask(type, video, listener)).start();
	}

	public void removeVideo(VideoInfo video)
	{
		// Removing a video from the cache forces the next loadVideo for it to parse again.
		cache.remove(video);
	}

	public void setCookies(String[] cookies)
	{
		// Cookies go only to the YouTube extractor.
		youtubeExtractor.onPageLoaded(cookies);
	}

	/**
	 * The video of the browser's current page, as its page client reports it.
	 */
	public VideoInfo currentVideo;

	public VideoInfo getCurrentVideo()
	{
		return currentVideo;
	}

	public void attachWebView(WebView webView)
	{
		// Only the YouTube extractor gets a JavaScript bridge on the WebView.
		youtubeExtractor.addJsBridge(webView);
	}

	//inner classes
	public interface LoadCallback
	{
		void showLog(String text);

		void showStatus(String val);

		void onProgress(int type, VideoInfo item, int step);

		/**
		 * error carries a loadVideo-style code: 0 for success, -1 when no formats were found, and
		 * 1 for a caught exception or an empty playlist. ex may be null.
		 */
		void onResult(int type, VideoInfo item, int error, Exception ex);

		void onError(int type);

		boolean isCancelled();

		boolean loadUrl(String url);

		WebView getWebView();
	}

	/**
	 * Runs one load off the caller's thread. As an inner class it reads its loader's appContext
	 * and calls that loader's loadPlaylist and loadVideo.
	 */
	private class LoadTask implements Runnable
	{
		private LoadCallback listener;
		private VideoInfo video;
		private int type;

		public LoadTask(int type, VideoInfo video, LoadCallback listener)
		{
			this.type = type;
			this.video = video;
			this.listener = listener;
		}

		@Override
		public void run()
		{
			// A null appContext here means destroy has already run.
			if(listener == null || appContext == null || video == null)
				return;

			// A non-null related list marks a playlist.
			if(video.related != null) {
				loadPlaylist(type, video, listener);
			}
			else {
				int result = loadVideo(type, video, listener, true, true);
				// loadVideo notifies on its own except when it catches an exception, so result 1
				// is reported here.
				if(result == 1) listener.onResult(type, video, result, null);
			}
		}
	}
}
