/*
 * Keeps a static table of video sites, one row per site id, and turns URLs into those ids.
 * detectSite matches a URL's host against fixed substrings, and the id it returns indexes both the
 * sites rows and the siteItags codes that detect returns. buildUrl reads a URL pattern from a row
 * by column, falls back to row 1 for a missing home or search pattern, and fills in a query.
 * injectScripts writes the script column of a few rows and titleScript from stored preferences, so
 * those cells stay null until it has run; both arrays are shared static state.
 */
package model;

import zendenia.mitetra.scriptbridge.MiteTraJS;

import app.consent3.ItagCodes;
import app.utils.PreferenceStore;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static tables and helpers for site detection and per-provider resources.
 */
public abstract class SiteRegistry {
	/**
	 * Rows are indexed by site id and columns by the type argument of buildUrl: 0 name, 1 home, 2
	 * search pattern, 3 video pattern, 4 thumbnail pattern, 5 script. Patterns take one %s, and %%
	 * becomes a literal percent after formatting, so row 5's search pattern yields %20. Row 0 has
	 * no name or home. The array reference is final but its cells are not, and injectScripts
	 * overwrites column 5 at run time.
	 */
	public static final String[][] sites = {
		/*   name,                 home,                       search,                             video,                                               thumbnail,         script */
		/*   */{null                ,null                       ,"https://www.google.com/search?q=%s&tbm=vid"   ,"http://i.sample-host.example/api/video.html?v=%s",null,null},
		/* 1 */{"YouTube"           ,"https://m.youtube.com/","https://m.youtube.com/results?q=%s","https://youtu.be/%s","https://i4.ytimg.com/vi/%s/hqdefault.jpg",null},
		/* 2 */{"DailyMotion"       ,"https://www.dailymotion.com","https://www.dailymotion.com/search/%s","https://www.dailymotion.com/video/%s",null,null},
		/* 3 */{"YouKu"             ,"https://www.youku.com","https://www.soku.com/m/y/video?q=%s","https://v.youku.com/v_show/id_%s.html",null,null},
		/* 4 */{"Vimeo"             ,"https://vimeo.com/watch","https://vimeo.com/m/search?q=%s","https://vimeo.com/%s",null,null},
		/* 5 */{"FaceBook"          ,"https://m.facebook.com/watch","https://www.google.com/search?q=%s%%20site:facebook.com&tbm=vid","https://m.facebook.com/story.php?story_fbid=%s&id=1",null,null},
		/* 6 */{"MetaCafe"          ,"https://www.metacafe.com",        "https://www.metacafe.com/videos_about/%s",            null,null,null},
		/* 7 */{"Google"            ,"https://www.google.co.kr/webhp?tbm=vid","https://www.google.com/search?q=%s&tbm=vid",null,null,null},
		/* 8 */{"Naver TV"          ,"https://m.tv.naver.com","https://m.tv.naver.com/search/clip?query=%s","https://m.tv.naver.com/v/%s",null,null},
		/* 9 */{"Kakao TV"          ,"https://tv.kakao.com","https://tv.kakao.com/search?q=%s","https://tv.kakao.com/v/%s",null,null},
		/*10 */{"LeTV"              ,"https://m.letv.com/",            "https://m.letv.com/search?wd=%s",                              null,null,null},
		/*11 */{"Vevo"              ,"https://www.vevo.com",            "https://www.vevo.com/search?q=%s",                             null,null,null},
		/*12 */{"Instagram"         ,"https://www.instagram.com",       "https://www.instagram.com/tags/%s",                            null,null,null},
		/*13 */{"Twitter"           ,"https://mobile.twitter.com",      "https://mobile.twitter.com/search?q=%s&f=video","https://twitter.com/%s",null,null},
		/*14 */{"Mango TV"          ,"https://glb.m.mgtv.com",          "https://glb.m.mgtv.com/so/?k=%s","https://glb.m.mgtv.com/%s.html",null,null},
		/*15 */{"SoundCloud"        ,"https://soundcloud.com",          "https://m.soundcloud.com/search?q=%s",null,null,null},
		/*16 */{"Smule"             ,"https://smule.com",               "https://www.smule.com/search?q=%s",null,null,null},
		/*17 */{"SonyLiv"           ,"https://sonyliv.com",             "https://www.sonyliv.com/search/%s",null,null,null},
		/*18 */{"TikTok"            ,"https://www.tiktok.com/foryou",   "https://www.tiktok.com/tag/%s",null,null,null},
		/*19 */{"BiliBili TV"       ,"https://www.bilibili.tv",         "https://www.bilibili.tv/en/search-result?q=%s","https://www.bilibili.tv/video/%s",null,null},
		/*20 */{"LookMovie"         ,"https://www.lookmovie2.to",       "https://www.lookmovie2.to/shows/search?q=",null,null,null},
		/*21 */{"BiliBili"			,"https://www.bilibili.com/",		"https://search.bilibili.com/all?keyword=","https://www.bilibili.com/video/%s/",null,null},
	};

	/**
	 * Per-site ItagCodes value, indexed by the site id that
	 * {@link #detectSite(String, boolean)} returns.
	 */
	public static final int[] siteItags = {
		ItagCodes.DEFAULT,		/* 0 */
		ItagCodes.YOUTUBE,		/* 1 */
		ItagCodes.DAILYMOTION,		/* 2 */
		ItagCodes.YOUKU,		/* 3 */
		ItagCodes.VIMEO,		/* 4 */
		ItagCodes.FACEBOOK,		/* 5 */
		ItagCodes.METACAFE,		/* 6 */
		ItagCodes.GOOGLE,		/* 7 */
		ItagCodes.NAVER,		/* 8 */
		ItagCodes.KAKAO,		/* 9 */
		ItagCodes.YOUTUBE,		/* 10 */
		ItagCodes.YOUTUBE,		/* 11 */
		ItagCodes.INSTAGRAM,		/* 12 */
		ItagCodes.TWITTER,		/* 13 */
		ItagCodes.MANGO_TV,		/* 14 */
		ItagCodes.SOUNDCLOUD,		/* 15 */
		ItagCodes.SMULE,		/* 16 */
		ItagCodes.SONYLIV,		/* 17 */
		ItagCodes.TIKTOK,		/* 18 */
		ItagCodes.BILIBILI,		/* 19 */
		ItagCodes.DEFAULT,		/* 20 */
		ItagCodes.BILIBILI,		/* 21 */
	};

	public static int siteCount(){
		return sites.length;
	}

	public static int detectSite(String url, boolean supportHost7){
		try{
			URL url1 = new URL(url);
			String host = url1.getHost();
			if (host.contains("youtube") || host.contains("youtu.be")) return 1;
			// A dailymotion host that starts with proxy is not taken as 2 and goes on to the later
			// tests.
			if (host.contains("dailymotion")
					&& !host.startsWith("proxy")) return 2; // dailymotion proxy site
			if (host.contains("youku") || host.contains("ykimg")) return 3;
			if (host.contains("vimeo")) return 4;
			if (host.contains("facebook") || host.contains("fbcdn")) return 5;
			if (host.contains("kakao")) return 9;
			if (host.contains("letv.com")) return 10;
			if (host.contains("vevo.com")) return 11;
			if (host.contains("metacafe.com")) return 6;
			if (host.contains("instagram.com")) return 12;
			if (host.contains("twitter.com")) return 13;
			if (host.contains("naver") || host.contains("vlive.tv")) return 8;
			if (host.contains("mgtv.com")) return 14;
			if (host.contains("soundcloud.com")) return 15;
			if (host.contains("smule")) return 16;
			if (host.contains("sonyliv")) return 17;
			if (host.endsWith("tiktok.com")) return 18;
			if (host.endsWith("bilibili.tv")) return 19;
			if (host.endsWith("lookmovie2.to")) return 20;
			if (host.endsWith("bilibili.com")) return 21;
			if (supportHost7 && host.contains("google")) return 7;
		}catch(MalformedURLException ex){
			if (url!=null && url.startsWith("vnd.youtube")) return 1;
		}
		return 0;
	}

	/**
	 * Maps a URL to its ItagCodes value through detectSite with the google test enabled. For
	 * example, a URL on m.youtube.com gives siteItags[1].
	 */
	public static int detect(String url){
		return siteItags[detectSite(url, true)];
	}


	public static String hostLabel(String url) {
		String host;
		int i = url.indexOf('/', 8);
		// With no slash after the scheme, the dot search starts at the last character, so the
		// whole host is scanned.
		if (i == -1) i = url.length()-1;
		int i2 = url.lastIndexOf('.', i);
		if (i2 != -1) {
			int i3 = url.lastIndexOf('.', i2-1);
			if (i3 == -1) i3 = url.lastIndexOf('/', i2-1);
			try{
				host = String.format("%c%s",
						Character.toUpperCase(url.charAt(i3+1)),
						url.substring(i3+2, i2));
				return host;
			}catch(Exception ex){};
		}
		return null;
	}

	/**
	 * Returns the pattern with no query filled in, so any %s is left in place, with the same
	 * fallbacks as buildUrl.
	 */
	public static String getUrl(int siteId, int type){
		return buildUrl(siteId, type, null);
	}

	/**
	 * type selects the column of sites[siteId], and siteId must lie inside the table or the lookup
	 * throws. Only the search type, 2, has its query passed through Uri.encode; other types get it
	 * as is. A null query returns the pattern unformatted. Example: buildUrl(6, 3, "x") finds no
	 * video pattern in row 6 and returns row 6's home URL unformatted, while buildUrl(0, 2, "a b")
	 * fills row 0's own search pattern with a%20b.
	 */
	public static String buildUrl(int siteId, int type, String query){
		String[] site = sites[siteId];
		String format = site[type];
		if (format == null){
			// Types 4 and 5 have no fallback and give null when their cell is null.
			if (type==1 || type==2) format = sites[1][type];  //홈과 검색의 경우 기본 유투브 사용
			else if (type==3) return site[1];  //동영상의 경우 사이트 홈 사용
		}
		// a search query is encoded for the URL
		return (format != null && query != null)? String.format(format, type == 2 ? android.net.Uri.encode(query) : query) : format;
	}

	/**
	 * Only home and search lookups enable the google test, so a host containing google maps to row
	 * 7 for those types and to row 0 for the others.
	 */
	public static String buildUrlFromUrl(String url, int type, String query){
		return buildUrl(detectSite(url, type==1 || type==2), type, query);
	}

	/**
	 * With the 22 rows of sites this gives 19, which covers ids 0 to 18.
	 */
	public static int visibleSiteCount() {
		// Leaves out the last three entries
		return sites.length - 3;
	}

	/**
	 * Must run before column 5 or titleScript is read, because both stay null until then. Each
	 * script is wrapped as javascript:{...}. The preference strings ytjs_inject, js_css,
	 * js_facebook and js_instagram take the place of the built-in scripts, and an empty stored
	 * value falls back to the matching MiteTraJS constant. Calling it again rebuilds the cells
	 * from the current preferences.
	 */
	public static void injectScripts(){
		PreferenceStore sp = PreferenceStore.getExistingInstance();
		String s_js = sp.readString("ytjs_inject", "setTimeout(function(){tm_js=yt&&yt.config_&&yt.config_.PLAYER_JS_URL?yt.config_.PLAYER_JS_URL:''}.bind(window), 500)");
		sites[1][5] = String.format("javascript:{%s;%s}", "function tgetT(){var t=document.title; if(t==null) return ''; var i=t.indexOf(' - YouTube'); return (i!=-1)?t.substring(0,i):t;}", s_js);
		// The same CSS part in s_js prefixes both the row 5 and the row 12 scripts.
		s_js = sp.readString("js_css", "");
		if (s_js.length()==0) s_js = MiteTraJS.SCRIPT_CSS_BUTTON;
		String s_js2 = sp.readString("js_facebook", "");
		if (s_js2.length()==0) s_js2 = MiteTraJS.SCRIPT_INSERT_LIB_FACEBOOK;
		sites[5][5] = String.format("javascript:{%s;%s}", s_js, s_js2);
		s_js2 = sp.readString("js_instagram", "");
		if (s_js2.length()==0) s_js2 = MiteTraJS.SCRIPT_INSERT_LIB_INSTAGRAM;
		sites[12][5] = String.format("javascript:{%s;%s}", s_js, s_js2);
		// Rows 3 and 4 get one shared script that only defines tgetT to return the page title.
		sites[4][5] = sites[3][5] = String.format("javascript:{%s}", "function tgetT(){return document.title;}");
        // Defines tgetT to prefer the content of a meta title or og:title tag over document.title.
        // The result is kept apart from the sites table.
        titleScript = String.format("javascript:{%s}", "function tgetT(){var x=document.getElementsByTagName('meta');for (var i=0;i<x.length;i++){if(x[i].name=='title' || x[i].getAttribute('property')=='og:title')return x[i].content;};return document.title;}");
	}

	public static String titleScript = null;

	/**
	 * True for id 0 and for every id above 4, false for ids 1 to 4; a negative id also gives
	 * false.
	 */
	public static boolean isNonStandardSite(int siteId) {
		return siteId==0 || siteId>4;
	}
}
