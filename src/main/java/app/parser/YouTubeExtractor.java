package app.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import zendenia.mitetra.FfmpegEngine;
import zendenia.mitetra.scriptbridge.JavaScriptListener;
import zendenia.mitetra.scriptbridge.YouTubeJS;

import app.http.HttpFetcher;
import app.http.HttpResponseException;
import app.utils.LogUtils;
import app.utils.NetworkUtils;
import app.utils.PreferenceStore;
import app.utils.StringUtils;
import app.utils.WebUtils;
import app.consent3.AnalyticsTracker;
import config.AppConfig;
import app.consent3.AppException;
import app.consent3.AppStrings;
import model.ItemInfo;
import model.SiteRegistry;
import model.VideoInfo;
import app.loader.VideoLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint({"DefaultLocale", "SetJavaScriptEnabled"})
public class YouTubeExtractor implements Extractor, JavaScriptListener
{
	public static boolean decryptEnabled;
	public static String decryptKeyName;
	public static final String[] infoFieldNames = new String[]{"title", "fmt_list", "url_encoded_fmt_stream_map", "adaptive_fmts", "js", "dashmpd"};

	public static String signinUrlFormat = "https://m.youtube.com/signin?next=%s&disable_polymer=true";
	public static String watchUrlFormat = "https://m.youtube.com/watch?v=%s";
	public static String watchAjaxUrlFormat = "https://m.youtube.com/watch?v=%s&pbj=1";
	public static String watchDesktopUrlFormat = "https://www.youtube.com/watch?v=%s";
	public static String playlistUrlFormat = "https://m.youtube.com/playlist?list=%s";
	public static String playlistHttpUrlFormat = "http://m.youtube.com/playlist?list=%s";
	public static String browseApiUrlFormat = "https://m.youtube.com/youtubei/v1/browse?key=%s";

	public static String defaultCookies = "VISITOR_INFO1_LIVE=FitUxI1iabU; PREF=f4=4000000&f1=50000000&fms1=10000&fms2=10000&al=en";
	public static String decryptFunctionMarker = "(a){a=a.split(\"\")";
	public static String skipFunctionNames = "";
	public static String signatureFunctionRegex = "\\([a-zA-z]+\\.s\\)";
	public static String browseBodyTemplate = "{\"context\":{\"client\":{\"hl\":\"en\",\"gl\":\"US\",\"remoteHost\":\"%s\",\"deviceMake\":\"%s\",\"deviceModel\":\"%s\",\"visitorData\":\"%s\",\"userAgent\":\"%s\",\"clientName\":\"MWEB\",\"clientVersion\":\"%s\",\"osName\":\"Android\",\"osVersion\":\"%s\",\"originalUrl\":\"https://m.youtube.com/\",\"playerType\":\"UNIPLAYER\",\"screenPixelDensity\":3,\"platform\":\"MOBILE\",\"clientFormFactor\":\"SMALL_FORM_FACTOR\",\"screenDensityFloat\":3,\"browserName\":\"Chrome Mobile\",\"browserVersion\":\"%s\",\"screenWidthPoints\":360,\"screenHeightPoints\":640,\"utcOffsetMinutes\":%s,\"userInterfaceTheme\":\"USER_INTERFACE_THEME_DARK\",\"connectionType\":\"CONN_CELLULAR_4G\",\"mainAppWebInfo\":{\"graftUrl\":\"%s\",\"webDisplayMode\":\"WEB_DISPLAY_MODE_BROWSER\"},\"timeZone\":\"%s\"},\"user\":{\"lockedSafetyMode\":false},\"request\":{\"useSsl\":true,\"internalExperimentFlags\":[],\"consistencyTokenJars\":[]},\"clickTracking\":{\"clickTrackingParams\":\"%s\"},\"adSignalsInfo\":{\"params\":[{\"key\":\"dt\",\"value\":\"1616082107352\"},{\"key\":\"flash\",\"value\":\"0\"},{\"key\":\"frm\",\"value\":\"0\"},{\"key\":\"u_tz\",\"value\":\"-240\"},{\"key\":\"u_his\",\"value\":\"4\"},{\"key\":\"u_java\",\"value\":\"false\"},{\"key\":\"u_h\",\"value\":\"640\"},{\"key\":\"u_w\",\"value\":\"360\"},{\"key\":\"u_ah\",\"value\":\"640\"},{\"key\":\"u_aw\",\"value\":\"360\"},{\"key\":\"u_cd\",\"value\":\"24\"},{\"key\":\"u_nplug\",\"value\":\"0\"},{\"key\":\"u_nmime\",\"value\":\"0\"},{\"key\":\"bc\",\"value\":\"31\"},{\"key\":\"bih\",\"value\":\"640\"},{\"key\":\"biw\",\"value\":\"360\"},{\"key\":\"brdim\",\"value\":\"0,0,0,0,360,0,360,640,360,640\"},{\"key\":\"vis\",\"value\":\"1\"},{\"key\":\"wgl\",\"value\":\"true\"},{\"key\":\"ca_type\",\"value\":\"image\"}],\"bid\":\"%s\",\"consentBumpParams\":{\"consentHostnameOverride\":\"https://m.youtube.com\",\"urlOverride\":\"\",\"continueUrl\":\"https://m.youtube.com/\"}},\"clientScreenNonce\":\"MC45ODQ5Njk3OTE5NTE1OTg3\"},\"continuation\":\"%s\"}";
	public static String originUrl = "https://m.youtube.com";
	public static String acceptAllType = "*/*";
	public static String sequenceParamFormat = "&sq=%d";
	public static String preloadedDecrypt;
	public static String decryptResult;
	public static String overrideJsUrl;
	public static HashMap<String, String> sigDecryptCache = new HashMap<String, String>();
	private static final String[] functionTemplates = new String[] { "function %s%s", "var %s=function%s", ",%s=function%s", "\n%s=function%s", ";%s=function%s" };

	public static int loginRetryState;
	public static Map<String, String> extraHeaders = null;
	public static String sessionCookie = null;
	public static Map<String, String> adSignalHeaders = null;

	private Context context;
	private Handler mainHandler;
	private WebView webView;
	private PreferenceStore prefs;
	private StringBuffer debugLog;
	private boolean firstError = true;
	private final String[] playerConfigStart;
	private final String[] playerConfigEnd;
	private final String[] ytConfigStart;
	private final String[] ytConfigEnd;
	private final String[] playlistStartParts;
	private final String[] playlistEndParts;
	private String configPrefix;
	private String configSuffix;
	private String baseJsUrl;
	private String pageUrl;
	private String pageTitle;
	private boolean pageLoading;
	private final YouTubeJS scriptBridge;
	public HashMap<String, String> sigCache;
	private String webResultB;
	private String webSignature;
	private String encCheckStr;
	private boolean webViewBusy;
	private final boolean stripEmoji;

	@SuppressLint("JavascriptInterface")
	public YouTubeExtractor(Context context)
	{
		this.context = context;
		mainHandler = new Handler();
		webView = new WebView(context);
		webView.loadData("<HTML><BODY></BODY></HTML>", "text/html", null);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		scriptBridge = new YouTubeJS(this);

		webView.addJavascriptInterface(scriptBridge, "tmyt");

		prefs = PreferenceStore.getExistingInstance();

		playerConfigStart = prefs.readString("yt_p.config_start", "ytplayer.config = {|ytInitialPlayerResponse = {|PLAYER_JS_URL\":\"").split("\\|");
		playerConfigEnd = prefs.readString("yt_p.config_end", "}};|};|\",\"").split("\\|");
		ytConfigStart = prefs.readString("yt_p.config_start", "ytInitialPlayerConfig = {|ytInitialPlayerResponse = {|PLAYER_JS_URL\":\"").split("\\|");
		ytConfigEnd = prefs.readString("yt_p.config_end", "}};|};|\",\"").split("\\|");
		playlistStartParts = new String[] {"ytcfg.set(", prefs.readString("yt_p.playlist_start", "initial-data\"><!--"), "ytInitialData = '"};
		playlistEndParts = new String[] {");", prefs.readString("yt_p.playlist_end", " -->"), "';"};

		configPrefix = prefs.readString("yt_p.config_prefix", playerConfigStart[0].endsWith("{") ? "{" : "");
		configSuffix = prefs.readString("yt_p.config_suffix", playerConfigEnd[0].replace(";", ""));
		sigCache = new HashMap<String, String>();
		mainHandler.postDelayed(new ConfigWarmupTask(), 10000);

		decryptEnabled = prefs.readBoolean("l.yt_dec_d", true);
		encCheckStr = prefs.readString("yt_p.enc_check_str", "sp=signature");
		stripEmoji = prefs.readBoolean("yt_p.no_emoji", false);
	}

	@Override
	public void destroy()
	{
		prefs.writeBoolean("l.yt_dec_d", decryptEnabled).commit();
		context = null;
		prefs = null;
		webView = null;
	}

	private String extractDecryptFunction(String funcName, String script)
	{
		int funcOffset = indexOfFunction(funcName, script, -1);
		if (funcOffset == -1)
			return null;
		int braceStart = script.indexOf('{', funcOffset) + 1;
		int braceEnd = script.indexOf("join(\"\")", braceStart) + 8;
		return braceEnd > 0 ? script.substring(braceStart, braceEnd) : null;
	}

	private String extractNFunctionName(String script)
	{
		String key = ".set(\"n\"";
		String result = null;
		try
		{
			int nameIndex = script.indexOf(key);
			if (nameIndex < 10)
				return null;
			String segment = script.substring(nameIndex - 10, nameIndex);
			segment = segment.substring(segment.indexOf('=') + 1, segment.indexOf('(') + 1);
			if (segment.contains("["))
			{
				key = segment.substring(0, 2) + "=[";
				nameIndex = script.indexOf(key);
				result = script.substring(nameIndex + 4, nameIndex + 6) + "(";
			}
			else
			{
				result = segment;
			}
		}
		catch (Exception e)
		{
			if (AppConfig.crashReportEnabled)
				FirebaseCrashlytics.getInstance().recordException(e);
		}
		return result;
	}

	private String extractSigFunctionName(String script)
	{
		String key = ".split(\"\"),c";
		String result = null;
		int nameIndex = script.indexOf(key);
		if (nameIndex > 25)
		{
			String segment = script.substring(nameIndex - 25, nameIndex);
			result = segment.substring(segment.indexOf(10) + 1, segment.indexOf('=')) + '(';
		}
		return result;
	}

	private String[] parseFieldValues(String page, String[] fieldNames)
	{
		String[] values = new String[fieldNames.length];
		for (int index = 0; index < fieldNames.length; index++)
		{
			String keyword = fieldNames[index] + "\":";
			int keywordStart = page.indexOf(keyword);
			if (keywordStart == -1)
			{
				values[index] = null;
				continue;
			}
			String value = null;
			try
			{
				int valueStart = page.indexOf(34, keywordStart + keyword.length()) + 1;
				value = page.substring(valueStart, page.indexOf(34, valueStart + 1)).replace("\\/", "/");
				value = value.replace("\\u0026", "&");
			}
			catch (Exception ee)
			{
			}
			values[index] = value;
		}
		return values;
	}

	public static String getPlaylistUrl(String playlistId, boolean useHttps)
	{
		return String.format(playlistHttpUrlFormat, new Object[] { playlistId });
	}

	private void loadPageUrl(String url)
	{
		if (webView != null)
			webView.loadUrl(url);
	}

	private void loadScriptUrl(String url)
	{
		if (webView != null)
			webView.loadUrl(url);
	}

	private static void captureWebUrl(String[] urlHolder, WebView webView)
	{
		urlHolder[0] = webView.getUrl();
	}

	private static void loadNextInWebView(VideoLoader.LoadCallback callback, VideoInfo videoInfo)
	{
		callback.getWebView().loadUrl(videoInfo.subtitle + "&playnext=1");
	}

	public static String toDesktopUrl(String url)
	{
		url = url.replace("/#/", "/").replace("//m.", "//www.");
		if (url.contains("app=m"))
			url = url.replace("app=m", "app=desktop&persist_app=1");
		else if (!url.contains("app=desktop"))
			url += (url.contains("?") ? "&app=desktop&persist_app=1" : "?app=desktop&persist_app=1");
		return url;
	}

	public static String toMobileUrl(String url)
	{
		url = url.replace("//www.", "//m.").replace("app=desktop", "app=m&persist_app=1");
		if (!url.contains("app=m"))
			url += (url.contains("?") ? "&app=m&persist_app=1" : "?app=m&persist_app=1");
		return url;
	}

	private void collectStreams(int workId, int progressBase, VideoInfo videoInfo, String respText, HttpFetcher httpFetcher, int progressTarget, VideoLoader.LoadCallback callback, String title, String formatList, String encodedStreamMap, String adaptiveFormat, String jsUrl, String dashmpd) throws Exception
	{
		videoInfo.title = title;

		String decryptScript = absoluteUrl(jsUrl);
		boolean shouldDecrypt = true;
		if (formatList != null && encodedStreamMap != null)
		{
			try
			{
				parseEncodedStreams(formatList, videoInfo);
			}
			catch (Exception ee)
			{
				return;
			}

			StringTokenizer streamTokens = new StringTokenizer(encodedStreamMap, "|,");
			int streamCount = streamTokens.countTokens() + 1;
			int streamIndex = 1;
			boolean reportError = true;

			while (streamTokens.hasMoreTokens())
			{
				try
				{
					String streamToken = streamTokens.nextToken();
					String streamUrl = URLDecoder.decode(WebUtils.getQueryParam(streamToken, "url"));
					long contentLength = parseContentLength(streamUrl);
					String formatKey = WebUtils.getQueryParam(streamToken, "itag");
					String formatSig = WebUtils.getQueryParam(streamToken, "sp");
					int formatCode = Integer.parseInt(formatKey);
					if (streamUrl == null)
					{
						videoInfo.formats.remove(formatCode);
						streamCount--;
						continue;
					}

					// set only when the signature had to be decrypted
					boolean decrypted = false;
					String signatureParam = WebUtils.getQueryParam(streamUrl, "signature");
					if (signatureParam == null && WebUtils.getQueryParam(streamUrl, "sig") == null)
					{
						String streamSignature = WebUtils.getQueryParam(streamToken, "sig");
						if (streamSignature == null)
						{
							videoInfo.loading = true;
							String encryptedSignature = URLDecoder.decode(WebUtils.getQueryParam(streamToken, "s"));
							if (encryptedSignature == null && debugLog != null)
								debugLog.append(streamToken).append("\n");
							streamSignature = sigCache.get(encryptedSignature);
							if (streamSignature == null)
							{
								if (shouldDecrypt && decryptScript == null)
								{
									videoInfo.formats.clear();
									return;
								}
								streamSignature = decryptSignature(encryptedSignature, decryptScript, httpFetcher, videoInfo.videoId, shouldDecrypt);
								shouldDecrypt = false;
							}
							decrypted = true;
						}

						streamUrl = WebUtils.unescapeJson(streamUrl);
						if (streamSignature != null && streamSignature.length() > 0)
						{
							streamUrl = String.format("%s&%s=%s", streamUrl, formatSig == null ? "signature" : formatSig, URLEncoder.encode(streamSignature));
						}
						else
						{
							videoInfo.formats.clear();
							streamCount--;
							if (workId == 1)
								return;
							throw new ParserStateException(decryptScript);
						}
					}
					videoInfo.addOrUpdateFormat(formatCode, streamUrl, null, decrypted, contentLength);
					callback.onProgress(progressTarget, videoInfo, progressBase + streamIndex++ * (AppConfig.excvEnabled ? 25 : 50) / streamCount);
				}
				catch (Exception streamError)
				{
					if (streamError instanceof ParserStateException)
						throw streamError;
					if (reportError)
					{
						WrappedParserException wrapped = new WrappedParserException(videoInfo.videoId + "/stream_map", streamError);
						if (AppConfig.crashReportEnabled)
							FirebaseCrashlytics.getInstance().recordException(wrapped);
						if (debugLog != null)
							debugLog.append(videoInfo.videoId + "/stream_map\n").append(LogUtils.summarizeThrowable(streamError)).append('\n');
						reportError = false;
					}
				}
			}
		}

		if (AppConfig.excvEnabled)
		{
			if (adaptiveFormat == null || adaptiveFormat.length() == 0)
			{
				if (dashmpd != null)
					parseDashManifest(workId, progressBase + 20, videoInfo, callback, progressTarget, dashmpd, httpFetcher, false);
			}
			else
			{
				StringTokenizer dashTokens = new StringTokenizer(adaptiveFormat, "|,");
				int dashCount = dashTokens.countTokens();
				int dashIndex = 1;
				boolean dashReportError = true;
				while (dashTokens.hasMoreTokens())
				{
					try
					{
						String adaptiveToken = dashTokens.nextToken();
						String formatKey;
						int formatCode;
						int[][] formatTable;
						int rowIndex;
						String adaptiveUrl = URLDecoder.decode(WebUtils.getQueryParam(adaptiveToken, "url"));
						long contentLength = parseContentLength(adaptiveUrl);
						if (contentLength == 0)
							continue;
						formatKey = WebUtils.getQueryParam(adaptiveToken, "itag");
						String formatSig = WebUtils.getQueryParam(adaptiveToken, "sp");
						formatCode = Integer.parseInt(formatKey);
						String sizeLabel = WebUtils.getQueryParam(adaptiveToken, "size");
						if (videoInfo.getFormatByIdString(formatKey) != null)
							continue;
						if (sizeLabel == null)
							sizeLabel = context.getString(AppStrings.audioLabel).toUpperCase(Locale.ENGLISH);
						if (adaptiveUrl == null)
						{
							dashCount--;
							continue;
						}

						boolean decrypted = false;
						String signatureParam = WebUtils.getQueryParam(adaptiveUrl, "signature");
						if (signatureParam == null && WebUtils.getQueryParam(adaptiveUrl, "sig") == null)
						{
							String streamSignature = WebUtils.getQueryParam(adaptiveToken, "sig");
							if (streamSignature == null)
							{
								String encryptedSignature = URLDecoder.decode(WebUtils.getQueryParam(adaptiveToken, "s"));
								if (encryptedSignature == null && debugLog != null)
									debugLog.append(adaptiveToken).append("\n");
								streamSignature = sigCache.get(encryptedSignature);
								if (streamSignature == null)
								{
									streamSignature = decryptSignature(encryptedSignature, decryptScript, httpFetcher, videoInfo.videoId, shouldDecrypt);
									shouldDecrypt = false;
								}
								decrypted = true;
							}

							adaptiveUrl = WebUtils.unescapeJson(adaptiveUrl);
							if (streamSignature != null && streamSignature.length() > 0)
							{
								adaptiveUrl = String.format("%s&%s=%s", adaptiveUrl, formatSig == null ? "signature" : formatSig, URLEncoder.encode(streamSignature));
							}
							else
							{
								videoInfo.formats.clear();
								dashCount--;
								throw new ParserStateException(decryptScript);
							}
						}

						for (rowIndex = 0, formatTable = VideoLoader.formatTable; rowIndex < formatTable.length; rowIndex++)
						{
							int[] formatRow = formatTable[rowIndex];
							if (formatRow[0] == formatCode && formatRow[1] == AppStrings.qualityTrimType)
							{
								int queryIndex = adaptiveUrl.indexOf("&qua");
								if (queryIndex != -1)
									adaptiveUrl = adaptiveUrl.substring(0, queryIndex);
							}
						}

						if (Build.VERSION.SDK_INT < 21 && (formatCode == 249 || formatCode == 250 || formatCode == 251))
							continue;
						videoInfo.addOrUpdateFormat(formatCode, adaptiveUrl, sizeLabel, decrypted, contentLength);
						if (formatCode >= 139 && formatCode <= 141)
						{
							videoInfo.addOrUpdateFormat(formatCode + 100000, adaptiveUrl, sizeLabel, decrypted, contentLength);
							videoInfo.addOrUpdateFormat(100141, adaptiveUrl, sizeLabel, decrypted, contentLength);
						}
						callback.onProgress(progressTarget, videoInfo, progressBase + 25 + 25 * dashIndex++ / dashCount);
					}
					catch (Exception dashError)
					{
						if (dashReportError)
						{
							WrappedParserException wrapped = new WrappedParserException(videoInfo.videoId + "/" + workId + "/adaptive_fmt", dashError);
							if (AppConfig.crashReportEnabled)
								FirebaseCrashlytics.getInstance().recordException(wrapped);
							if (debugLog != null)
								debugLog.append(videoInfo.videoId + "/adaptive_fmt\n").append(LogUtils.summarizeThrowable(dashError)).append('\n');
							dashReportError = false;
						}
					}
				}
			}
			pruneStreams(videoInfo);
		}
		else
		{
			ItemInfo firstFormat = videoInfo.getFormat(18);
			if (firstFormat != null)
				videoInfo.addMarkedFormat(100018, firstFormat.url, context.getString(AppStrings.compatLabel), false);
		}
	}

	private void parseEncodedStreams(String encodedStreams, VideoInfo videoInfo)
	{
		String decoded = URLDecoder.decode(encodedStreams);
		StringTokenizer tokens = new StringTokenizer(decoded, ",");
		while (tokens.hasMoreTokens())
			parseFieldPair(tokens.nextToken(), videoInfo);
	}

	private void parsePlayerJson(int workId, int progressBase, VideoInfo videoInfo, String pageUrl, String pageJson, HttpFetcher httpFetcher, int progressTarget, VideoLoader.LoadCallback callback) throws Exception
	{
		if (pageJson == null)
			return;
		JSONObject playerJson;
		String jsonText;
		try
		{
			jsonText = pageJson;
			if (!pageJson.endsWith("}"))
				jsonText = extractJsonObject(pageJson);
			playerJson = new JSONObject(jsonText);
		}
		catch (Exception jsonError)
		{
			FirebaseCrashlytics.getInstance().recordException(new WrappedParserException(workId + "[no json]" + videoInfo.videoId + " / " + (pageJson.length() > 1200 ? pageJson.substring(0, 1200) : pageJson), jsonError));
			return;
		}
		if (playerJson.has("content"))
			playerJson = playerJson.getJSONObject("content").getJSONObject("swfcfg");

		JSONObject playerArgs = null;
		String jsonJsUrl = null;
		if (playerJson.has("args"))
		{
			playerArgs = playerJson.getJSONObject("args");
			try
			{
				jsonJsUrl = playerJson.getJSONObject("assets").getString("js");
			}
			catch (Exception jsError)
			{
				jsonJsUrl = null;
			}
		}
		else
		{
			playerArgs = playerJson;
		}

		if (jsonJsUrl == null)
		{
			if (baseJsUrl == null)
			{
				baseJsUrl = fetchBaseJsUrl(callback.getWebView());
				if (baseJsUrl == null)
					baseJsUrl = prefs.readString("l.dxju", null);
			}
			jsonJsUrl = baseJsUrl;
		}
		if (jsonJsUrl != null && !jsonJsUrl.startsWith("http"))
			jsonJsUrl = SiteRegistry.getUrl(1, 1) + jsonJsUrl;

		String dashManifestUrl = null;
		if (playerArgs.has("dashmpd"))
			dashManifestUrl = playerArgs.getString("dashmpd");
		if (playerArgs.has("length_seconds"))
			videoInfo.timestamp = playerArgs.getInt("length_seconds") * 1000;

		String connection = playerArgs.optString("conn");
		if (connection != null && connection.startsWith("rtmpe"))
		{
			videoInfo.hidden = true;
			return;
		}
		String streamMap = playerArgs.optString("url_encoded_fmt_stream_map");
		String rawPlayerResponse = playerArgs.optString("raw_player_response", null);
		if (streamMap.isEmpty() && rawPlayerResponse == null && !playerArgs.has("raw_player_response"))
			return;

		// the n-parameter function is injected into the web view as tmyt_n
		if (workId == 1 && preloadedDecrypt != null)
		{
			decryptResult = preloadedDecrypt;
		}
		else if (jsonJsUrl != null)
		{
			String decryptScript = null;
			if (jsonJsUrl.equals(prefs.readString("l.dxju", null)))
				decryptScript = prefs.readString("l.nf", null);
			if (decryptScript == null)
			{
				try
				{
					String baseJs = httpFetcher.fetchText(jsonJsUrl);
					String decryptName = extractNFunctionName(baseJs);
					if (decryptName == null)
					{
						decryptScript = extractDecryptFunction(extractSigFunctionName(baseJs), baseJs);
					}
					else
					{
						decryptScript = extractDecryptFunction(decryptName, baseJs);
						if (decryptScript == null)
							decryptScript = extractDecryptFunction(extractSigFunctionName(baseJs), baseJs);
					}
				}
				catch (Throwable jsError)
				{
					if (AppConfig.crashReportEnabled)
						FirebaseCrashlytics.getInstance().recordException(new RuntimeException(jsonJsUrl, jsError));
				}
				if (decryptScript != null)
					prefs.writeString("l.nf", decryptScript).commit();
			}
			if (decryptScript != null)
			{
				final String wrappedScript = String.format("javascript:{function tmyt_n(a){%s}}", decryptScript);
				int tryIndex = wrappedScript.indexOf("try");
				final String preparedScript = wrappedScript.substring(0, tryIndex) + wrappedScript.substring(tryIndex).replace("%", "%25");
				mainHandler.postAtFrontOfQueue(new Runnable()
				{
					@Override
					public void run()
					{
						loadScriptUrl(preparedScript);
					}
				});
				Thread.sleep(100);
				decryptResult = null;
			}
		}

		JSONObject ytPlayer = null;
		String videoTitle = null;
		try
		{
			String ytRawResponse = rawPlayerResponse;
			if (ytRawResponse == null)
				ytRawResponse = playerArgs.getString("player_response").replaceAll("\\u0026", "&").replaceAll("\\\"", "\"");
			ytPlayer = new JSONObject(ytRawResponse);
			JSONObject playabilityStatus = ytPlayer.optJSONObject("playabilityStatus");
			JSONObject videoDetails = ytPlayer.optJSONObject("videoDetails");
			if (workId == 1 && videoDetails.has("videoId") && !videoInfo.videoId.equals(videoDetails.getString("videoId")))
				throw new ParserMessageException(context.getString(AppStrings.errorNotFound));

			boolean isLiveStream = false;
			if (videoDetails != null)
				isLiveStream = videoDetails.optBoolean("isLive");
			if (isLiveStream || (playabilityStatus != null && !"OK".equals(playabilityStatus.getString("status"))))
			{
				String errorReason = isLiveStream ? context.getString(AppStrings.errorLiveStream) : playabilityStatus.optString("reason");
				throw new ParseException(errorReason);
			}
			if (videoDetails != null)
			{
				videoTitle = videoDetails.getString("title");
				videoInfo.loading = videoDetails.optBoolean("useCipher");
			}

			if (AppConfig.usePlayerRes)
			{
				JSONObject streamingData = ytPlayer.getJSONObject("streamingData");
				JSONArray adaptiveFormats = streamingData.optJSONArray("adaptiveFormats");
				boolean firstFormat = true;
				boolean reportError = true;
				if (adaptiveFormats != null && adaptiveFormats.length() > 0)
				{
					if (streamingData.has("dashManifestUrl"))
					{
						dashManifestUrl = streamingData.getString("dashManifestUrl");
						parseDashManifest(workId, progressBase, videoInfo, callback, progressTarget, dashManifestUrl, httpFetcher, true);
					}
					for (int formatIndex = 0; formatIndex < adaptiveFormats.length(); formatIndex++)
					{
						try
						{
							JSONObject formatEntry = adaptiveFormats.getJSONObject(formatIndex);
							ItemInfo itemInfo = parseFormat(formatEntry, httpFetcher, videoInfo, jsonJsUrl, firstFormat, workId, true);
							firstFormat = false;
							if (itemInfo != null)
							{
								if (Build.VERSION.SDK_INT < 21 && (itemInfo.itag == 249 || itemInfo.itag == 250 || itemInfo.itag == 251))
									continue;
								if (!prefs.readBoolean("pref_down_8k", false) && itemInfo.itag == 571)
									continue;
								videoInfo.putFormat(itemInfo);
								if (itemInfo.itag >= 139 && itemInfo.itag <= 141)
								{
									videoInfo.addOrUpdateFormat(100000 + itemInfo.itag, itemInfo.url, itemInfo.label, false, itemInfo.size);
									videoInfo.addOrUpdateFormat(100141, itemInfo.url, itemInfo.label, false, itemInfo.size * 2);
								}
							}
							callback.onProgress(progressTarget, videoInfo, progressBase + 25 + 25 * formatIndex / adaptiveFormats.length());
						}
						catch (Exception adaptiveError)
						{
							if (adaptiveError instanceof ParserStateException)
								throw adaptiveError;
							if (reportError)
							{
								WrappedParserException wrapped = new WrappedParserException(videoInfo.videoId + "/stream_map", adaptiveError);
								if (AppConfig.crashReportEnabled)
									FirebaseCrashlytics.getInstance().recordException(wrapped);
								if (debugLog != null)
									debugLog.append(videoInfo.videoId + "/stream_map\n").append(LogUtils.summarizeThrowable(adaptiveError)).append('\n');
								reportError = false;
							}
						}
					}
					pruneStreams(videoInfo);
				}
				if (!prefs.readBoolean("pref_player_internal", true) || !prefs.readBoolean("pref_excv2", true))
				{
					JSONArray formatEntries = streamingData.optJSONArray("formats");
					if (formatEntries != null)
					{
						for (int formatIndex = 0; formatIndex < formatEntries.length(); formatIndex++)
						{
							try
							{
								JSONObject formatEntry = formatEntries.getJSONObject(formatIndex);
								ItemInfo itemInfo = parseFormat(formatEntry, httpFetcher, videoInfo, jsonJsUrl, firstFormat, workId, false);
								if (itemInfo != null)
									videoInfo.putFormat(itemInfo);
							}
							catch (Exception formatError)
							{
								if (formatError instanceof ParserStateException)
									throw formatError;
								if (reportError)
								{
									WrappedParserException wrapped = new WrappedParserException(videoInfo.videoId + "/stream_map", formatError);
									if (AppConfig.crashReportEnabled)
										FirebaseCrashlytics.getInstance().recordException(wrapped);
									if (debugLog != null)
										debugLog.append(videoInfo.videoId + "/stream_map\n").append(LogUtils.summarizeThrowable(formatError)).append('\n');
									reportError = false;
								}
							}
						}
					}
				}
			}
		}
		catch (ParseException parseError)
		{
			throw parseError;
		}
		catch (Exception parseError)
		{
			if (AppConfig.crashReportEnabled)
				FirebaseCrashlytics.getInstance().recordException(new WrappedParserException(videoInfo.videoId + "/" + workId, parseError));
		}

		if (videoTitle == null)
			videoTitle = playerArgs.optString("title");
		if (stripEmoji)
			videoTitle = Pattern.compile("\\p{So}").matcher(videoTitle).replaceAll("");

		if (videoInfo.formatCount() == 0)
			collectStreams(workId, progressBase, videoInfo, jsonText, httpFetcher, progressTarget, callback, videoTitle, playerArgs.optString("fmt_list"), streamMap, playerArgs.optString("adaptive_fmts"), jsonJsUrl, dashManifestUrl);
		else
			videoInfo.title = videoTitle;

		if (videoInfo.captions == null)
		{
			try
			{
				if (playerArgs.has("ttsurl"))
				{
					videoInfo.captions = SiteRegistry.getUrl(1, 1) + playerArgs.getString("ttsurl");
				}
				else if (ytPlayer != null && ytPlayer.has("captions"))
				{
					JSONArray captionTracks = ytPlayer.getJSONObject("captions").getJSONObject("playerCaptionsTracklistRenderer").getJSONArray("captionTracks");
					String trackInfo = "";
					for (int trackIndex = 0, capCount = captionTracks.length(); trackIndex < capCount; trackIndex++)
					{
						JSONObject track = captionTracks.getJSONObject(trackIndex);
						String langCode = track.getString("languageCode");
						JSONObject nameObj = track.getJSONObject("name");
						String trackName = langCode;
						try
						{
							if (nameObj.has("simpleText"))
								trackName = nameObj.getString("simpleText");
							else
								trackName = nameObj.getJSONArray("runs").getJSONObject(0).getString("text");
						}
						catch (Exception nameError)
						{
						}
						String trackUrl = track.getString("baseUrl");
						trackInfo += langCode + "|" + trackName + "|" + trackUrl;
						if (track.has("isTranslatable") && track.getBoolean("isTranslatable"))
							trackInfo += "|a";
						trackInfo += "\n";
					}
					videoInfo.captions = trackInfo;
				}
			}
			catch (Exception captionError)
			{
				if (debugLog != null)
					debugLog.append(LogUtils.summarizeThrowable(captionError)).append('\n');
			}
		}
	}

	private void parseDashManifest(int workId, int progressBase, VideoInfo videoInfo, VideoLoader.LoadCallback callback, int progressTarget, String dashManifestUrl, HttpFetcher httpFetcher, boolean firstPass)
	{
		if (pageLoading)
			return;
		pageLoading = true;
		try
		{
			if (dashManifestUrl == null)
			{
				pageTitle = null;
				pageUrl = null;
				String dashScript = String.format("javascript:{var h=new XMLHttpRequest();h.open('GET','/watch?ajax=1&layout=mobile&sts=17151&tsp=1&utcoffset=540&v=%3$s', true);h.onload=function(){try{var t=h.responseText;var x=JSON.parse(t.substring(t.indexOf('{'))).content.swfcfg.args;var a=Object.keys(%2$s),b,c,d;for(c in a){b=a[c];d=%2$s[b];if(typeof d ==='function'&&String(d).indexOf('this.title=\"\"')!=-1)break;}var x2=new %2$s[b](x);a=Object.keys(x2);for(c in a){b=a[c];d=x2[b];if(typeof d==='string'&&d.indexOf('manifest.googlevideo')!=-1)break;}window.mitetra.a(%1$d,[d, x2.title])}catch(e){window.mitetra.a(%1$d, [e.message])}};h.send()}", 10, "_yt_player", videoInfo.videoId);
				webViewBusy = true;
				if (callback.loadUrl(dashScript))
				{
					for (int attemptIndex = 0; webViewBusy && attemptIndex++ < 10;)
					{
						try
						{
							Thread.sleep(500);
						}
						catch (Exception ignored)
						{
						}
					}
				}
			}
			else
			{
				pageUrl = dashManifestUrl;
				pageTitle = videoInfo.title;
			}

			callback.onProgress(progressTarget, videoInfo, progressBase + 20);
			if (pageUrl != null)
			{
				String dashPayload = httpFetcher.fetchText(pageUrl);
				videoInfo.title = pageTitle;
				pageTitle = null;
				pageUrl = null;

				ByteArrayInputStream dashStream = new ByteArrayInputStream(dashPayload.getBytes("utf-8"));
				XmlPullParser dashParser = Xml.newPullParser();
				dashParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
				dashParser.setInput(dashStream, null);

				while (dashParser.next() != 1)
				{
					if (dashParser.getEventType() != 2)
						continue;
					if (!dashParser.getName().equals("Representation"))
						continue;
					try
					{
						String resolution;
						String baseUrl = null;
						int formatId = Integer.parseInt(dashParser.getAttributeValue(null, "id"));
						String width = dashParser.getAttributeValue(null, "width");
						String height;
						if (width != null)
						{
							height = dashParser.getAttributeValue(null, "height");
							resolution = width + "x" + height;
						}
						else
						{
							resolution = context.getString(AppStrings.audioLabel).toUpperCase(Locale.ENGLISH);
						}

						while (dashParser.next() != 3)
						{
							if (dashParser.getEventType() != 2)
								continue;
							if (dashParser.getName().equals("BaseURL") && dashParser.next() == 4)
							{
								baseUrl = dashParser.getText();
							}
							else
							{
								skipElement(dashParser);
							}
						}

						if (firstPass && dashParser.next() == 2 && dashParser.getName().equals("SegmentList"))
						{
							while (dashParser.next() != 3 || !dashParser.getName().equals("SegmentList"))
							{
								String mediaUrl = dashParser.getAttributeValue(null, "media");
								if (mediaUrl != null && mediaUrl.startsWith("sq"))
									videoInfo.index = Integer.parseInt(mediaUrl.split("/")[1]);
							}
							if (videoInfo.index > 0)
							{
								videoInfo.index++;
								LogUtils.logFormatted("seq: %d", videoInfo.index);
								return;
							}
						}

						if (baseUrl != null && baseUrl.contains("clen"))
						{
							long contentLength = parseContentLength(baseUrl);
							int pathIndex = baseUrl.indexOf("videoplayback");
							char[] urlChars = baseUrl.toCharArray();
							// path segments after "videoplayback" become a query string: ?name=value&name=value...
							int slashIndex = -1;
							while (true)
							{
								pathIndex = baseUrl.indexOf(47, pathIndex + 1);
								if (pathIndex == -1)
									break;
								urlChars[pathIndex] = slashIndex == 0 ? '=' : (slashIndex == 1 ? '&' : '?');
								slashIndex = (slashIndex + 1) % 2;
							}
							String normalizedUrl = String.copyValueOf(urlChars);
							videoInfo.addOrUpdateFormat(formatId, normalizedUrl, resolution, false, contentLength);
							if (formatId >= 139 && formatId <= 141)
								videoInfo.addOrUpdateFormat(formatId + 100000, normalizedUrl, resolution, false, contentLength);
						}
					}
					catch (Exception dashError)
					{
					}
				}
			}
		}
		catch (Exception dashError)
		{
			if (AppConfig.crashReportEnabled)
				FirebaseCrashlytics.getInstance().recordException(dashError);
		}
	}

	private void parsePlaylistItems(VideoInfo videoInfo, HttpFetcher httpFetcher, JSONArray playlistItems, JSONObject initialData) throws Exception
	{
		for (int itemIndex = 0, itemCount = playlistItems.length(); itemIndex < itemCount; itemIndex++)
		{
			JSONObject playlistItem = playlistItems.getJSONObject(itemIndex);
			JSONObject playlistVideoRenderer = playlistItem.optJSONObject("playlistVideoRenderer");
			if (playlistVideoRenderer != null)
			{
				VideoInfo relatedVideo = new VideoInfo(1, playlistVideoRenderer.getString("videoId"));
				if (!videoInfo.related.contains(relatedVideo))
				{
					relatedVideo.title = playlistVideoRenderer.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");
					videoInfo.related.add(relatedVideo);
				}
				if (videoInfo.url == null)
					videoInfo.url = relatedVideo.getThumbnailUrl();
				continue;
			}
			if (playlistItem.has("continuationItemRenderer"))
			{
				JSONObject continuationRenderer = playlistItem.getJSONObject("continuationItemRenderer");
				String requestUrl = String.format(browseApiUrlFormat, new Object[] { initialData.getString("INNERTUBE_API_KEY") });
				JSONObject continuationEndpoint = continuationRenderer.getJSONObject("continuationEndpoint");
				JSONObject clientInfo = initialData.getJSONObject("INNERTUBE_CONTEXT").getJSONObject("client");
				String adParams = adSignalHeaders != null ? adSignalHeaders.get("X-YouTube-Ad-Signals") : "u_tz=-300&bid=";
				String responseText = httpFetcher.fetchTextWithBody(requestUrl, String.format(browseBodyTemplate, new Object[] { clientInfo.get("remoteHost"), Build.MANUFACTURER, Build.MODEL, clientInfo.optString("visitorData", ""), HttpFetcher.defaultUserAgent, clientInfo.getString("clientVersion"), Build.VERSION.RELEASE, clientInfo.getString("browserVersion"), WebUtils.getQueryParam(adParams, "u_tz"), clientInfo.getString("originalUrl"), TimeZone.getDefault().getID(), continuationEndpoint.getString("clickTrackingParams"), WebUtils.getQueryParam(adParams, "bid"), continuationEndpoint.getJSONObject("continuationCommand").getString("token") }));
				JSONObject response = new JSONObject(responseText);
				parsePlaylistItems(videoInfo, httpFetcher, response.getJSONArray("onResponseReceivedActions").getJSONObject(0).getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems"), initialData);
			}
		}
	}

	// Prefixes the helper functions and objects used by the body with "tm_" and records them for extraction
	private String rewriteDecryptFunctions(String body, String jsScript, HashMap<String, String> deps, HashMap<String, String> vars) throws Exception
	{
		String result = body;
		StringTokenizer tokens = new StringTokenizer(body, ";{} =[]%+");
		String renamedVars = "";
		String renamedFuncs = "";
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			int parenIndex = token.indexOf(40);
			if (parenIndex == 5 && token.charAt(2) == '.')
			{
				String varName = token.substring(0, 2);
				if (!renamedVars.contains(varName))
				{
					char[] prefixes = new char[] { '=', ';', '\n', '(', '{' };
					for (int i = 0; i < 5; i++)
					{
						result = result.replace(String.format("%c%s.", prefixes[i], varName), String.format("%ctm_%s.", prefixes[i], varName))
								.replace(String.format("%c%s[", prefixes[i], varName), String.format("%ctm_%s[", prefixes[i], varName));
					}
					renamedVars = renamedVars + varName + "/";
				}
				if (!vars.containsKey(varName))
					vars.put(varName, null);
				continue;
			}
			if (parenIndex != 2 && (parenIndex != 3 || token.startsWith("pop")))
				continue;
			String funcName = token.substring(0, parenIndex);
			int closeIndex = token.lastIndexOf(41);
			String signature;
			if (closeIndex > ++parenIndex)
			{
				if (token.substring(parenIndex, closeIndex).length() > 0)
				{
					String[] args = token.split(",");
					signature = funcName + "(";
					char argName = 'a';
					for (int i = 1; i <= args.length; i++)
						signature = String.format("%s%c%c", signature, argName++, i != args.length ? ',' : ')');
				}
				else
				{
					signature = funcName;
				}
			}
			else
			{
				signature = funcName + "()";
			}
			if (!renamedFuncs.contains(funcName))
			{
				char[] prefixes = new char[] { '=', ';', '\n', '(', '{' };
				for (int i = 0; i < 5; i++)
					result = result.replace(String.format("%c%s(", prefixes[i], funcName), String.format("%ctm_%s(", prefixes[i], funcName));
				renamedFuncs = renamedFuncs + funcName + "/";
			}
			if (!deps.containsKey(signature))
				deps.put(signature, null);
		}
		return result;
	}

	private void parseFieldPair(String fieldPair, VideoInfo videoInfo)
	{
		StringTokenizer pairTokens = new StringTokenizer(fieldPair, "/");
		String fieldName = pairTokens.nextToken();
		String fieldValue = pairTokens.nextToken();
		videoInfo.setFormatField(fieldName, fieldValue);
	}

	private void parseLegacyPage(int workId, int progressBase, VideoInfo videoInfo, String pageUrl, String pageHtml, HttpFetcher httpFetcher, int progressTarget, VideoLoader.LoadCallback callback) throws ParserStateException
	{
		try
		{
			String[] fieldValues = parseFieldValues(pageHtml, infoFieldNames);
			String streamMap = fieldValues[2];
			if (streamMap == null && fieldValues[3] == null)
				return;
			String connVal = WebUtils.getQueryParam(URLDecoder.decode(streamMap), "conn");
			if (connVal != null && connVal.startsWith("rtmp"))
			{
				videoInfo.hidden = true;
				return;
			}
			String title = fieldValues[0];
			if (title == null)
				title = "No Title";
			collectStreams(workId, progressBase, videoInfo, pageHtml, httpFetcher, progressTarget, callback, title, fieldValues[1], fieldValues[2], fieldValues[3], fieldValues[4], fieldValues[5]);
			if (videoInfo.captions == null)
			{
				int ttsIndex = pageHtml.lastIndexOf("'TTS_URL': \"");
				if (ttsIndex != -1)
				{
					ttsIndex += 12;
					try
					{
						videoInfo.captions = WebUtils.unescapeJson(pageHtml.substring(ttsIndex, pageHtml.indexOf(34, ttsIndex)));
					}
					catch (Exception e)
					{
						LogUtils.logThrowable(e);
					}
				}
			}
		}
		catch (Exception e)
		{
			LogUtils.logThrowable(e);
			if (e instanceof ParserStateException)
				throw (ParserStateException)e;
		}
	}

	public static void applyRequestHeaders(HttpFetcher httpFetcher, String videoId)
	{
		if (AppConfig.dhLegacy)
		{
			httpFetcher.connectionHeader = null;
			httpFetcher.setHeader("Accept-Encoding", "gzip");
			httpFetcher.removeHeader("Accept-Language");
		}
		else
		{
			httpFetcher.sendHost = true;
			httpFetcher.setHeader("Accept-Encoding", "gzip, deflate, br");
			httpFetcher.setHeader("Accept-Language", AppConfig.pendingAction);
			httpFetcher.setHeader("Sec-Fetch-Site", "cross-site");
			httpFetcher.setHeader("Sec-Fetch-Mode", "cors");
		}
		httpFetcher.setHeader("Accept", acceptAllType);
		httpFetcher.setHeader("Origin", originUrl);
		httpFetcher.setHeader("Referer", String.format(watchUrlFormat, videoId));
	}

	private void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		if (parser.getEventType() != 2)
			throw new IllegalStateException();
		int depth = 1;
		while (depth != 0)
		{
			switch (parser.next())
			{
				case XmlPullParser.START_TAG:
					depth++;
					break;
				case XmlPullParser.END_TAG:
					depth--;
			}
		}
	}

	public void addJsBridge(WebView webView)
	{
		webView.addJavascriptInterface(scriptBridge, "tmyt");
	}

	public void onPageLoaded(String[] pageInfo)
	{
		if (pageInfo[0] != null && pageInfo[0].startsWith("http"))
		{
			pageUrl = pageInfo[0];
			pageTitle = pageInfo[1];
		}
		webViewBusy = false;
	}

	@Override
	public int parse(
			int workId,
			VideoInfo videoInfo,
			VideoLoader.LoadCallback callback,
			Exception[] errorHolder
	)
	{
		if (AppConfig.sendLog)
		{
			if (debugLog == null)
				debugLog = new StringBuffer();
			else
				debugLog.setLength(0);
			debugLog.append(videoInfo.videoId).append("\n\n");
		}
		else
		{
			debugLog = null;
		}

		firstError = true;
		callback.onProgress(workId, videoInfo, 5);
		if (videoInfo.videoId == null)
			return 1;
		int fragmentIndex = videoInfo.videoId.indexOf(35);
		if (fragmentIndex != -1)
			videoInfo.videoId = videoInfo.videoId.substring(0, fragmentIndex);

		int returnCode;
		String pageUrl = String.format(watchDesktopUrlFormat, videoInfo.videoId);
		String cookieHeader = null;
		int currentStage = 0;
		try
		{
			cookieHeader = buildCookies(HttpFetcher.getCookies(pageUrl));
			pageLoading = false;
			HashMap<String, String> pageHeaders = new HashMap<String, String>();
			pageHeaders.put("Accept", acceptAllType);
			pageHeaders.put("Referer", SiteRegistry.getUrl(1, 1));
			pageHeaders.put("User-Agent", HttpFetcher.defaultUserAgent);
			pageHeaders.put("Sec-Fetch-Mode", "no-cors");
			pageHeaders.put("Sec-Fetch-Site", "same-origin");
			HttpFetcher httpFetcher1 = new HttpFetcher(pageHeaders);
			int[] downloadOrder = AppConfig.downloadOrder;
			boolean useNetworkOrder = this.prefs.readBoolean("yt_p_by_network", false);
			if (useNetworkOrder)
			{
				ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				android.net.NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo.isConnected())
				{
					try
					{
						String[] orderParts = this.prefs.readString("yt_p.wifi_order", "1,2,3,6,4,5").split(",");
						downloadOrder = new int[orderParts.length];
						for (int i = 0; i < orderParts.length; i++)
							downloadOrder[i] = Integer.parseInt(orderParts[i]);
					}
					catch (Exception ignored)
					{
						downloadOrder = AppConfig.downloadOrder;
					}
				}
			}
			int webViewStage = 1;
			int youtubeiStage = 2;
			int mobileStage = 3;
			int desktopStage = 4;
			int mpdStage = 5;
			int progressStage = 0;
			String requestUrl = null;
			String pageJson = null;
			for (int iter = 0, iterTotal = downloadOrder.length; iter < iterTotal; iter++)
			{
				currentStage = downloadOrder[iter];
				try
				{
					if (currentStage == webViewStage)
					{
						String[] webUrlHolder = new String[] { null };
						WebView webView = callback.getWebView();
						if (webView != null)
						{
							mainHandler.postAtFrontOfQueue(new Runnable()
							{
								@Override
								public void run()
								{
									captureWebUrl(webUrlHolder, webView);
								}
							});
							for (int waitCount = 0; waitCount < 5 && webUrlHolder[0] == null; ++waitCount)
							{
								try
								{
									Thread.sleep(100);
								}
								catch (Exception ignored)
								{
								}
							}
							String webVideoId = WebUtils.getQueryParam(webUrlHolder[0], "v");
							if (webVideoId != null && webVideoId.equals(videoInfo.videoId))
							{
								if (debugLog != null)
									debugLog.append("\n[ORDER_WEBVIEW]\n");
								String jsonText = fetchJsonFromWebView(webView);
								if (jsonText == null)
									jsonText = videoInfo.error;
								progressStage += 10;
								callback.onProgress(workId, videoInfo, progressStage);
								if (jsonText != null && !jsonText.isEmpty())
								{
									if (!jsonText.startsWith("{"))
									{
										if (jsonText.indexOf('|') > 0)
										{
											baseJsUrl = jsonText.substring(0, jsonText.indexOf('|'));
											jsonText = "{\"raw_player_response\":" + jsonText.substring(jsonText.indexOf('|') + 1) + "}";
										}
										else if (jsonText.startsWith("|"))
										{
											jsonText = jsonText.substring(1);
										}
									}
									if (debugLog != null)
										debugLog.append(jsonText).append('\n');
									if (jsonText.length() > 200)
									{
										parsePlayerJson(currentStage, progressStage, videoInfo, requestUrl, jsonText, httpFetcher1, workId, callback);
									}
									else if (AppConfig.gmsAvailable)
									{
										FirebaseCrashlytics.getInstance().setCustomKey("json", jsonText);
									}
									webSignature = null;
									baseJsUrl = null;
								}
								if (AppConfig.gmsAvailable)
									FirebaseCrashlytics.getInstance().setCustomKey("order_wv", videoInfo.formatCount() > 0 ? "ok" : (videoInfo.error == null) + ", " + (jsonText != null ? (jsonText.length() > 50 ? jsonText.substring(0, 50) : jsonText) : null));
							}
						}
					}
					else if (currentStage == youtubeiStage)
					{
						if (debugLog != null)
							debugLog.append("\n[ORDER_MOBILE_AJAX]\n");
						if (extraHeaders != null)
						{
							requestUrl = String.format(watchAjaxUrlFormat, videoInfo.videoId);
							HttpFetcher ajaxFetcher = new HttpFetcher(extraHeaders);
							ajaxFetcher.setHeader("Sec-Fetch-Dest", "empty");
							ajaxFetcher.setHeader("Sec-Fetch-Mode", "cors");
							ajaxFetcher.setHeader("Sec-Fetch-Site", "same-origin");
							ajaxFetcher.setHeader("Referer", String.format(watchUrlFormat, videoInfo.videoId));
							ajaxFetcher.setCookieHeader(sessionCookie);
							pageJson = ajaxFetcher.fetchText(requestUrl);
							if (callback.isCancelled())
							{
								System.gc();
								System.gc();
								return 3;
							}
							if (pageJson != null && !pageJson.isEmpty())
							{
								if (pageJson.charAt(0) != '[')
									throw new ParserMessageException(context.getString(AppStrings.errorNotFound));
								JSONArray responseArray = new JSONArray(pageJson);
								String playerResponse = null;
								for (int connIndex2 = 0; connIndex2 < responseArray.length(); connIndex2++)
								{
									JSONObject responseItem = responseArray.getJSONObject(connIndex2);
									if (responseItem.has("playerResponse"))
									{
										playerResponse = "{\"raw_player_response\":" + responseItem.getJSONObject("playerResponse").toString() + "}";
										break;
									}
								}
								if (playerResponse == null)
								{
									String arrayText = responseArray.toString();
									if (AppConfig.gmsAvailable)
									{
										if (arrayText.length() > 300)
											arrayText = arrayText.substring(0, 300);
										FirebaseCrashlytics.getInstance().setCustomKey(currentStage + "_json", arrayText);
									}
								}
								else
								{
									progressStage += 10;
									callback.onProgress(workId, videoInfo, progressStage);
									parsePlayerJson(currentStage, progressStage, videoInfo, requestUrl, playerResponse, httpFetcher1, workId, callback);
								}
							}
							if (debugLog != null)
								debugLog.append(pageJson).append('\n');
						}
						if (AppConfig.gmsAvailable)
							FirebaseCrashlytics.getInstance().setCustomKey("order_pbj", videoInfo.formatCount() > 0 ? "ok" : (extraHeaders == null) + ", " + (pageJson != null ? (pageJson.length() > 50 ? pageJson.substring(0, 50) : pageJson) : null));
					}
					else if (currentStage == mobileStage || currentStage == desktopStage)
					{
						boolean useMobile = currentStage == mobileStage;
						if (debugLog != null)
							debugLog.append(useMobile ? "\n[ORDER_MOBILE]\n" : "\n[ORDER_DESKTOP]\n");
						requestUrl = useMobile ? String.format(watchUrlFormat, videoInfo.videoId) : pageUrl;
						HttpFetcher mobileFetcher = HttpFetcher.createDefault();
						mobileFetcher.setHeader("Upgrade-Insecure-Requests", "1");
						mobileFetcher.setHeader("Sec-Fetch-Dest", "document");
						mobileFetcher.setHeader("Sec-Fetch-Mode", "navigate");
						mobileFetcher.setHeader("Sec-Fetch-Site", useMobile ? "none" : "same-origin");
						if (useMobile)
							mobileFetcher.setHeader("Sec-Fetch-User", "?1");
						mobileFetcher.persistCookies = true;
						mobileFetcher.setCookieHeader(HttpFetcher.getCookies(pageUrl));
						String[] fetchedValues;
						if (!useMobile)
						{
							fetchedValues = mobileFetcher.extractValues(requestUrl, playerConfigStart, playerConfigEnd);
						}
						else
						{
							fetchedValues = mobileFetcher.extractValues(requestUrl, ytConfigStart, ytConfigEnd);
						}
						if (callback.isCancelled())
						{
							System.gc();
							System.gc();
							return 3;
						}
						progressStage += 10;
						callback.onProgress(workId, videoInfo, progressStage);
						if (fetchedValues[0] != null)
						{
							pageJson = configPrefix + fetchedValues[0] + configSuffix;
							parsePlayerJson(currentStage, progressStage, videoInfo, requestUrl, pageJson, httpFetcher1, workId, callback);
						}
						else if (fetchedValues.length >= 3 && fetchedValues[1] != null && fetchedValues[2] != null)
						{
							baseJsUrl = fetchedValues[2];
							pageJson = "{\"raw_player_response\":{" + fetchedValues[1] + "}}";
							parsePlayerJson(currentStage, progressStage, videoInfo, requestUrl, pageJson, httpFetcher1, workId, callback);
						}
						if (!useMobile && videoInfo.formats.size() == 0)
							parseLegacyPage(currentStage, progressStage, videoInfo, requestUrl, pageJson, httpFetcher1, workId, callback);
						if (debugLog != null)
						{
							if (videoInfo.formats.size() <= 0)
								debugLog.append(mobileFetcher.fetchText(requestUrl)).append('\n');
							else
								debugLog.append(pageJson).append('\n');
						}
					}
					else if (currentStage == mpdStage)
					{
						if (debugLog != null)
							debugLog.append("\n[ORDER_MOBILE_MPD]\n");
						parseDashManifest(currentStage, progressStage, videoInfo, callback, workId, null, httpFetcher1, false);
					}

					progressStage += 10;
					callback.onProgress(workId, videoInfo, progressStage);
					if (callback.isCancelled())
					{
						System.gc();
						if (AppConfig.gmsAvailable)
							FirebaseCrashlytics.getInstance().log("parse_cancel: " + currentStage);
						System.gc();
						return 3;
					}
					if (videoInfo.formats.size() != 0)
						break;
				}
				catch (Exception stageError)
				{
					if (stageError instanceof ParserStateException)
					{
						errorHolder[0] = stageError;
						if (debugLog != null)
						{
							debugLog.append(LogUtils.summarizeThrowable(stageError)).append('\n');
							callback.showStatus(debugLog.toString());
						}
						if (AppConfig.gmsAvailable)
							FirebaseCrashlytics.getInstance().log("parse_sig_error: " + currentStage);
						System.gc();
						return -1;
					}
					if (stageError instanceof ParseException)
					{
						errorHolder[0] = stageError;
						if (AppConfig.gmsAvailable)
							FirebaseCrashlytics.getInstance().log("parse_nondown: " + currentStage);
						System.gc();
						return -1;
					}
					if (stageError instanceof HttpResponseException && ((HttpResponseException) stageError).statusCode == 429)
					{
						boolean loggedIn = cookieHeader.contains("LOGIN_INFO");
						if (loggedIn)
						{
							AppConfig.loginActive = false;
							AppConfig.loginValid = false;
						}
						if (AppConfig.gmsAvailable)
						{
							String message = "parse_429: " + currentStage;
							if (loggedIn)
								message = message + " login";
							FirebaseCrashlytics.getInstance().log(message);
						}
						if (AppConfig.crashReportEnabled)
							FirebaseCrashlytics.getInstance().recordException(new HttpResponseException(429));
						throw stageError;
					}
					if (stageError instanceof ParserMessageException)
					{
						errorHolder[0] = new AppException(stageError.getMessage());
						System.gc();
						return -1;
					}
					WrappedParserException wrapped = new WrappedParserException(videoInfo.videoId, stageError);
					if (debugLog != null)
						debugLog.append(LogUtils.summarizeThrowable(stageError)).append('\n');
					if (AppConfig.crashReportEnabled)
						FirebaseCrashlytics.getInstance().recordException(wrapped);
				}
			}
			if (videoInfo.hidden)
				throw new AppException(String.format("%s [RTMP]", new Object[] { context.getString(AppStrings.errorUnsupported) }));

			videoInfo.resolved = NetworkUtils.getNetworkType(context) == 1;
			videoInfo.cookies = cookieHeader;
			callback.onProgress(workId, videoInfo, 100);
			if (videoInfo.title != null && videoInfo.formatCount() != 0)
			{
				returnCode = 0;
			}
			else
			{
				if (debugLog != null)
					debugLog.append(videoInfo.title + ", " + videoInfo.formatCount());
				returnCode = 1;
			}
			System.gc();
		}
		catch (Exception parseError)
		{
			if (debugLog != null)
				debugLog.append(LogUtils.summarizeThrowable(parseError)).append('\n');
			errorHolder[0] = parseError;
			System.gc();
			returnCode = -1;
		}
		catch (Error fatalError)
		{
			System.gc();
			throw fatalError;
		}

		if (debugLog != null)
		{
			if (returnCode != 0 || prefs.readBoolean("yt_p.email_all", false))
				callback.showStatus(debugLog.toString());
			debugLog.setLength(0);
		}

		try
		{
			FirebaseCrashlytics.getInstance().log(String.format("parse_complete: %d, %d", returnCode, currentStage));
			if (loginRetryState != 0 && cookieHeader != null && cookieHeader.contains("LOGIN_INFO"))
			{
				Bundle bundle = new Bundle();
				String state = loginRetryState == 2 ? "after_login" : "already_login";
				loginRetryState = 0;
				bundle.putString("parse_429", String.format("%s_%s_%s", state, String.valueOf(returnCode), String.valueOf(currentStage)));
				AnalyticsTracker.getInstance().logEvent("parser_youtube", bundle);
			}
			FirebaseCrashlytics.getInstance().setCustomKey("youtube_parse", videoInfo.videoId + "/" + returnCode + "/" + currentStage + "/" + decryptEnabled);
		}
		catch (Throwable ignored)
		{
		}
		return returnCode;
	}

	private long parseContentLength(String streamUrl)
	{
		long contentLength = 0;
		try
		{
			String contentLengthStr = WebUtils.getQueryParam(streamUrl, "clen");
			if (contentLengthStr != null)
				contentLength = Long.parseLong(contentLengthStr);
		}
		catch (Throwable ignored)
		{
		}
		return contentLength;
	}

	private String buildDecryptScript(String funcName, String jsScript) throws Exception
	{
		return buildDecryptScriptFull(funcName, jsScript, new HashMap(), new HashMap(), true);
	}

	private int indexOfFunction(String signature, String src, int startIndex)
	{
		int parenIndex = signature.indexOf(40);
		String funcName = signature.substring(0, parenIndex);
		String funcArgs = signature.substring(parenIndex);
		String[] formats = functionTemplates;
		for (String format : formats)
		{
			startIndex = src.indexOf(String.format(format, new Object[]{funcName, funcArgs}));
			if (startIndex != -1)
				break;
		}
		return startIndex;
	}

	private String fetchJsonFromWebView(WebView webView) throws MalformedURLException
	{
		webSignature = null;
		if (webView != null)
		{
			String currentUrl = WebUtils.getCurrentUrl(mainHandler, webView);
			String hostName = currentUrl == null ? "m" : new URL(currentUrl).getHost();
			final String jsScript = (hostName == null || !hostName.startsWith("m")) ? YouTubeJS.SCRIPT_GET_JSON_DESKTOP : YouTubeJS.SCRIPT_GET_JSON_MOBILE;
			mainHandler.postAtFrontOfQueue(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						webView.loadUrl(jsScript);
					}
					catch (Exception ignored)
					{
					}
				}
			});

			for (int attemptIndex = 0; attemptIndex < 40 && webSignature == null; attemptIndex++)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (Exception ignored)
				{
				}
			}
		}
		return webSignature;
	}

	private String extractJsonObject(String raw) throws Exception
	{
		int startIndex = raw.indexOf('{');
		int endIndex = raw.indexOf("};", startIndex);
		int cursor = startIndex;

		// skip "};" occurrences inside CDATA sections
		while ((cursor = raw.indexOf("![CDATA[", cursor)) != -1 && endIndex > cursor)
		{
			cursor = raw.indexOf("]]", cursor);
			endIndex = raw.indexOf("};", cursor);
		}

		endIndex++;
		return raw.substring(startIndex, endIndex);
	}

	private String buildDecryptScriptFull(String funcName, String jsScript, HashMap<String, String> deps, HashMap<String, String> vars, boolean useTemplates) throws Exception
	{
		String rawBody = extractFunctionBlock(funcName, jsScript, useTemplates);
		String mainBlock = rewriteDecryptFunctions(rawBody, jsScript, deps, vars);
		String extra = "";

		for (String depName : deps.keySet())
		{
			if (deps.get(depName) != null)
				continue;
			deps.put(depName, "R");
			String subBlock = buildDecryptScriptFull(depName, jsScript, deps, vars, true);
			deps.put(depName, subBlock);
			extra = String.format("%s}function tm_%s{%s", extra, depName, subBlock);
		}

		for (String varName : vars.keySet())
		{
			if (vars.get(varName) != null)
				continue;
			vars.put(varName, "R");
			String subBlock = buildDecryptScriptFull(varName, jsScript, deps, vars, false);
			vars.put(varName, subBlock);
			extra = String.format("%s}var tm_%s={%s", extra, varName, subBlock);
		}

		return mainBlock + extra;
	}

	private String extractFunctionBlock(String funcName, String jsScript, boolean useTemplates)
	{
		int depth = 0;
		int funcOffset;
		if (useTemplates)
			funcOffset = indexOfFunction(funcName, jsScript, -1);
		else
			funcOffset = jsScript.indexOf(String.format("var %s=", funcName));
		if (funcOffset == -1)
			return null;
		int bodyStart = jsScript.indexOf('{', funcOffset) + 1;
		int length = jsScript.length();
		int bodyEnd;
		// stop at the brace that closes the block opened before bodyStart
		for (bodyEnd = bodyStart; bodyEnd < length; bodyEnd++)
		{
			if (jsScript.charAt(bodyEnd) == '{')
				depth++;
			else if (jsScript.charAt(bodyEnd) == '}')
				depth--;
			if (depth < 0)
				break;
		}
		return jsScript.substring(bodyStart, bodyEnd);
	}

	private String decryptSignature(String encSignature, String decryptScript, HttpFetcher httpFetcher, String videoId, boolean firstItem)
	{
		if (prefs == null)
			return null;
		if (decryptEnabled)
		{
			String scriptFromUrl = null;
			try
			{
				if (firstItem)
				{
					if (debugLog != null)
						debugLog.append("\n\n[Dynamic Decryption]\njs_url=").append(decryptScript).append('\n');
					if (decryptScript != null && prefs.readBoolean("yt_dec.from_webview", true))
					{
						if (decryptScript.equals(prefs.readString("l.dxju", null)))
						{
							scriptFromUrl = prefs.readString("l.dxjf", null);
						}
						else
						{
							String scriptBody = httpFetcher.fetchText(decryptScript);
							try
							{
								scriptFromUrl = decryptWithScript(scriptBody);
								if (scriptFromUrl != null)
									prefs.writeString("l.dxju", decryptScript).writeString("l.dxjf", scriptFromUrl).commit();
							}
							catch (Exception decryptError)
							{
								if (firstError)
								{
									WrappedParserException wrapped = new WrappedParserException(videoId + "/" + scriptFromUrl, decryptError);
									if (AppConfig.crashReportEnabled)
										FirebaseCrashlytics.getInstance().recordException(wrapped);
									if (debugLog != null)
										debugLog.append(videoId + "/" + scriptFromUrl + "\n\n").append(LogUtils.summarizeThrowable(decryptError)).append("\n").append(scriptBody).append('\n');
									firstError = false;
								}
							}
						}
					}

					if (prefs == null)
						return null;
					if (scriptFromUrl == null)
					{
						String prefScriptUrl = String.format(prefs.readString("yt_dec.js_url", ""), videoId);
						if (prefScriptUrl.length() > 0)
						{
							try
							{
								String prefScriptBody = httpFetcher.fetchText(prefScriptUrl);
								scriptFromUrl = decryptWithScript(prefScriptBody);
							}
							catch (Exception ignored)
							{
							}
						}
					}
					if (scriptFromUrl == null)
					{
						scriptFromUrl = prefs.readString("ytjs_dec", ".");
						if (".".equals(scriptFromUrl))
							scriptFromUrl = null;
					}
					if (scriptFromUrl != null)
					{
						final String wrappedDecryptScript = String.format("javascript:{function tmyt_d(a){%s}}", scriptFromUrl);
						mainHandler.postAtFrontOfQueue(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									if (webView != null)
										webView.loadUrl(wrappedDecryptScript);
								}
								catch (Exception ignored)
								{
								}
							}
						});
						try
						{
							Thread.sleep(100);
						}
						catch (Exception ignored)
						{
						}
					}
					else
					{
						decryptEnabled = false;
					}
					if (debugLog != null)
						debugLog.append("[Decrypt Script]\n").append(scriptFromUrl == null ? "null" : scriptFromUrl).append('\n');
				}
				if (!firstItem || scriptFromUrl != null)
				{
					String webDecryptCall = String.format("javascript:(function(){var a=\"%s\";var b;try{b=tmyt_d(a);}catch(err){b='F';};window.tmyt.a(0, [a, b]);})()", encSignature);
					mainHandler.postAtFrontOfQueue(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								if (webView != null)
									webView.loadUrl(webDecryptCall);
							}
							catch (Exception ignored)
							{
							}
						}
					});
					for (int waitCount = 0; waitCount < 20 && !sigCache.containsKey(encSignature); ++waitCount)
					{
						try
						{
							Thread.sleep(100);
						}
						catch (Exception ignored)
						{
						}
					}
					String decrypted = sigCache.get(encSignature);
					if (decrypted != null && !decrypted.equals("F"))
						return decrypted;
					if (firstError && debugLog != null)
					{
						debugLog.append("[Dynamic Decrpytion Fail]\nvid=" + videoId + "\ns=" + encSignature + "\n" + decrypted + "\n[Script]" + scriptFromUrl + "\n");
						firstError = false;
					}
				}
			}
			catch (Exception decryptError)
			{
				LogUtils.logThrowable(decryptError);
				if (firstError)
				{
					WrappedParserException wrapped = new WrappedParserException(videoId + "/" + scriptFromUrl, decryptError);
					if (AppConfig.crashReportEnabled)
						FirebaseCrashlytics.getInstance().recordException(wrapped);
					if (debugLog != null)
						debugLog.append(videoId + "/" + scriptFromUrl + "\n\n").append(LogUtils.summarizeThrowable(decryptError)).append('\n');
					firstError = false;
				}
			}
		}

		return decryptStatic(encSignature, firstItem);
	}

	@SuppressLint("DefaultLocale")
	private String decryptStatic(String encSignature, boolean firstItem)
	{
		try
		{
			StringBuffer result = new StringBuffer();
			String keyName = decryptKeyName = String.format("yt_dec.s_%d", encSignature.length());
			String decryptCodeStr = prefs.readString(keyName, null);
			if (debugLog != null && firstItem)
				debugLog.append("[Static Decryption]\ns=" + encSignature + "\ncode=" + (decryptCodeStr == null ? "null" : decryptCodeStr) + '\n');
			if (decryptCodeStr == null)
			{
				decryptEnabled = true;
				prefs.writeBoolean("l.yt_dec_d", true).commit();
				return null;
			}

			// each token is a character index or a start:end slice; a trailing R reads the slice backwards
			StringTokenizer tokenizer = new StringTokenizer(decryptCodeStr, "/");
			int signatureLength = encSignature.length();
			while (tokenizer.hasMoreTokens())
			{
				boolean isReverse = false;
				String token = tokenizer.nextToken();
				if (token.endsWith("R"))
				{
					token = token.substring(0, token.length() - 1);
					isReverse = true;
				}
				if (token.indexOf(':') == -1)
				{
					int index = Integer.parseInt(token);
					result.append(encSignature.charAt(index));
				}
				else
				{
					int startIndex = isReverse ? signatureLength - 1 : 0;
					int endIndex = isReverse ? -1 : signatureLength;
					int colonIndex = token.indexOf(':');
					if (colonIndex != 0)
						startIndex = Integer.parseInt(token.substring(0, colonIndex));
					if (colonIndex != token.length() - 1)
						endIndex = Integer.parseInt(token.substring(colonIndex + 1));
					if (isReverse)
						result.append(StringUtils.reverseSlice(encSignature, startIndex, endIndex));
					else
						result.append(encSignature.substring(startIndex, endIndex));
				}
			}
			String decrypted = result.toString();
			if (debugLog != null && firstItem)
				debugLog.append("sig=" + decrypted + "\n");
			return decrypted;
		}
		catch (Exception staticError)
		{
			LogUtils.logThrowable(staticError);
			if (debugLog != null && firstItem)
				debugLog.append(LogUtils.summarizeThrowable(staticError)).append('\n');
			return null;
		}
	}

	private int findSignatureIndex(String script, int offset)
	{
		if (offset <= 0)
			offset = 0;
		int index = script.indexOf("\"signature\"", offset);
		if (index > 0)
		{
			index += 12;
			int endIndex = script.indexOf('(', index);
			if (endIndex == -1)
				index = -1;
			else if (endIndex - index > 4)
				index = findSignatureIndex(script, index);
		}
		return index;
	}

	private String decryptWithScript(String body)
	{
		String decryptSnippet = null;
		try
		{
			decryptSnippet = buildDecryptScript(findDecryptFunction(body), body);
		}
		catch (Exception decryptError)
		{
			LogUtils.logThrowable(decryptError);
		}
		return decryptSnippet;
	}

	private String findDecryptFunction(String body)
	{
		String result = null;
		try
		{
			int order = prefs.readInt("yt_dec.order", 1);
			if (order == 1)
			{
				result = findFunctionByMarker(body);
				if (result == null)
					result = findFunctionByRegex(body);
			}
			else
			{
				result = findFunctionByRegex(body);
				if (result == null)
					result = findFunctionByMarker(body);
			}

			if (result == null)
			{
				int sigIndex = body.indexOf(".signature=");
				sigIndex = sigIndex != -1 ? sigIndex + 11 : findSignatureIndex(body, sigIndex);
				if (sigIndex != -1)
					result = body.substring(sigIndex, body.indexOf('(', sigIndex)) + "(a)";
			}
		}
		catch (Exception searchError)
		{
			LogUtils.logThrowable(searchError);
		}
		return result;
	}

	private String findFunctionByRegex(String js) throws Exception
	{
		Matcher matcher = Pattern.compile(signatureFunctionRegex).matcher(js);
		if (!matcher.find())
			return null;

		int endIndex = matcher.start() - 1;
		char[] delimiters = new char[] { ',', ' ', '(', '=', ':' };
		int startIndex = 0;

		for (int i = 0; i < delimiters.length; i++)
		{
			int index = js.lastIndexOf(delimiters[i], endIndex);
			if (index > startIndex)
				startIndex = index + 1;
		}

		return js.substring(startIndex, js.indexOf('(', startIndex)) + "(a)";
	}

	private String findFunctionByMarker(String js) throws Exception
	{
		String marker = decryptFunctionMarker;
		int markerIndex = js.indexOf(marker);
		if (markerIndex == -1)
			return null;

		int afterMarker = markerIndex + 18;
		if (js.substring(afterMarker, markerIndex + 21).equals("var"))
			return findFunctionByMarker(js.substring(afterMarker));

		char[] starts = new char[] { '\n', ',', ' ', ';', '{' };
		char[] ends = new char[] { '=', '(', ':' };
		int startIndex = 0;
		int endIndex = markerIndex;

		for (int i = 0; i < starts.length; i++)
		{
			int idx = js.lastIndexOf(starts[i], markerIndex);
			if (idx > startIndex)
				startIndex = idx + 1;
		}

		for (int i = 0; i < ends.length; i++)
		{
			int idx = js.indexOf(ends[i], startIndex);
			if (idx < endIndex)
				endIndex = idx;
		}

		String result = js.substring(startIndex, endIndex);
		return skipFunctionNames.contains(result) ? findFunctionByMarker(js.substring(afterMarker)) : result.trim() + "(a)";
	}

	private ItemInfo parseFormat(JSONObject formatObj, HttpFetcher httpFetcher, VideoInfo videoInfo, String decryptScript, boolean firstItem, int workId, boolean isAdaptive)
	{
		try
		{
			String url = null;
			String sig = null;
			String contentLengthStr = formatObj.optString("contentLength");
			if (formatObj.has("url"))
			{
				url = substituteNParam(URLDecoder.decode(formatObj.getString("url")));
				if (url == null || url.isEmpty())
					return null;
			}
			else
			{
				String signatureCipher = formatObj.has("cipher") ? formatObj.getString("cipher") : formatObj.getString("signatureCipher");
				signatureCipher = signatureCipher.replace("\\u0026", "&");
				String streamUrl = WebUtils.getQueryParam(signatureCipher, "url");
				url = substituteNParam(URLDecoder.decode(streamUrl));
				sig = WebUtils.getQueryParam(signatureCipher, "sig");
				String formatSig = WebUtils.getQueryParam(signatureCipher, "sp");
				if (sig == null)
				{
					videoInfo.loading = true;
					String encoded = URLDecoder.decode(WebUtils.getQueryParam(signatureCipher, "s"));
					if (encoded == null && debugLog != null)
						debugLog.append(signatureCipher).append("\n");
					sig = sigCache.get(encoded);
					if (sig == null)
					{
						if (firstItem && decryptScript == null)
						{
							videoInfo.formats.clear();
							return null;
						}
						sig = decryptSignature(encoded, decryptScript, httpFetcher, videoInfo.videoId, firstItem);
					}
					videoInfo.loading = true;
				}
				url = WebUtils.unescapeJson(url);
				if (sig == null || sig.length() <= 0)
				{
					videoInfo.formats.clear();
					if (workId != 1)
						throw new ParserStateException(decryptScript);
					return null;
				}
				url = String.format("%s&%s=%s", url, formatSig == null ? "signature" : formatSig, URLEncoder.encode(sig));
			}

			String sizeStr = formatObj.has("width") ? String.format("%sx%s", formatObj.getString("width"), formatObj.getString("height")) : context.getString(AppStrings.audioLabel);
			if (videoInfo.loading)
				sizeStr = "* " + sizeStr;
			long contentLength = contentLengthStr.isEmpty() ? 0 : Long.parseLong(contentLengthStr);
			ItemInfo itemInfo = new ItemInfo(formatObj.getInt("itag"), url, sizeStr, contentLength);
			int[] formatEntry = VideoLoader.findFormatRow(itemInfo.itag);
			if (isAdaptive && contentLength == 0 && videoInfo.index > 0 && formatEntry != null)
			{
				// segmented stream: estimate the size from the middle segment
				videoInfo.segmented = true;
				itemInfo.segments = new ArrayList();
				for (int index = 0; index < videoInfo.index; index++)
					itemInfo.segments.add(String.format(sequenceParamFormat, new Object[] { index }));
				httpFetcher.open(url + (String)itemInfo.segments.get(videoInfo.index / 2));
				if (httpFetcher.contentLength < 0)
				{
					Thread.sleep(500);
					httpFetcher.open(url + (String)itemInfo.segments.get(videoInfo.index / 2));
					if (httpFetcher.contentLength <= 0)
						return null;
				}
				itemInfo.size = httpFetcher.contentLength * itemInfo.segments.size();
			}
			return itemInfo;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private String buildCookies(String cookies)
	{
		if (prefs == null)
			return null;
		if (cookies == null)
		{
			cookies = defaultCookies;
		}
		else
		{
			String requiredPref = prefs.readString("yt_p.civ", "f3=800");
			if (!cookies.contains(requiredPref))
			{
				String prefPrefix = prefs.readString("yt_p.cip", "PREF=");
				cookies = cookies.replace(prefPrefix, prefPrefix + requiredPref + "&");
			}
			cookies = cookies.replace(prefs.readString("yt_p.cr", "&f4=20"), "");
		}
		return cookies;
	}

	private String absoluteUrl(String url)
	{
		if (url == null || url.startsWith("http"))
			return url;
		if (url.indexOf("s.ytimg.com") != -1)
			return "http://" + url.substring(url.indexOf("s.ytimg.com"));
		if (!url.startsWith("/"))
			url = "/" + url;
		return "https://www.youtube.com" + url;
	}

	private String substituteNParam(String url)
	{
		try
		{
			String nParamValue = WebUtils.getQueryParam(url, "n");
			if (nParamValue != null)
			{
				if (decryptResult == null)
				{
					String nWebCall = String.format("javascript:(function(){var a=\"%s\";var b;try{b=tmyt_n(a);}catch(err){b='F';};window.tmyt.a(4, [b]);})()", nParamValue);
					mainHandler.postAtFrontOfQueue(new Runnable()
					{
						@Override
						public void run()
						{
							loadPageUrl(nWebCall);
						}
					});
					for (int waitCount = 0; waitCount < 5 && decryptResult == null; waitCount++)
					{
						try
						{
							Thread.sleep(100);
						}
						catch (Exception ignored)
						{
						}
					}
				}
				if (decryptResult != null && !decryptResult.equals("F"))
				{
					int nParamIndex = url.indexOf("&n=") + 3;
					String beforeParam = url.substring(0, nParamIndex);
					String afterParam = url.substring(nParamIndex);
					int endIndex = afterParam.indexOf('&');
					String remaining = afterParam.substring(endIndex);
					url = beforeParam + decryptResult + remaining;
				}
			}
		}
		catch (Throwable nError)
		{
			if (AppConfig.crashReportEnabled)
				FirebaseCrashlytics.getInstance().recordException(nError);
		}
		return url;
	}

	private void pruneStreams(VideoInfo videoInfo)
	{
		int formatCount = videoInfo.formatCount();
		List staleKeys = new ArrayList();
		for (int formatIndex = 0; formatIndex < formatCount; formatIndex++)
		{
			ItemInfo itemInfo = videoInfo.formats.valueAt(formatIndex);
			if (itemInfo == null)
				continue;
			int[] formatRow = VideoLoader.findFormatRow(itemInfo.itag);
			if (formatRow == null)
			{
				staleKeys.add(itemInfo.itag);
				continue;
			}
			if (itemInfo.itag >= 139 && itemInfo.itag <= 141 || itemInfo.itag == 171 || itemInfo.itag == 249 || itemInfo.itag == 251 || itemInfo.itag == 250 || itemInfo.itag >= 100000)
				continue;
			// video-only streams take the size of their audio track; without one they are dropped
			int audioFormat = formatRow[1] == AppStrings.webmType ? VideoLoader.opusItag : VideoLoader.audioItag;
			int audioRefKey = formatRow[4];
			ItemInfo audioItem = videoInfo.formats.get(audioRefKey);
			if (audioItem == null)
				audioItem = videoInfo.getFormat(audioFormat);
			if (audioItem != null)
				itemInfo.size += audioItem.size;
			else
				staleKeys.add(itemInfo.itag);
		}
		Iterator staleIterator = staleKeys.iterator();
		while (staleIterator.hasNext())
			videoInfo.formats.remove(((Integer)staleIterator.next()).intValue());
	}

	private String fetchBaseJsUrl(WebView webView)
	{
		baseJsUrl = null;
		if (webView != null)
		{
			mainHandler.postAtFrontOfQueue(new Runnable()
			{
				@Override
				public void run()
				{
					webView.loadUrl("javascript:{for(var i=0; i < document.scripts.length; i++){var s=document.scripts[i].src;if(s&&s.endsWith('base.js')){window.tmyt.a(3, [s]);break;}}}");
				}
			});
			for (int attemptIndex = 0; attemptIndex < 40 && baseJsUrl == null; attemptIndex++)
			{
				try
				{
					Thread.sleep(50);
				}
				catch (Exception ignored)
				{
				}
			}
		}
		return baseJsUrl;
	}

	@SuppressLint("DefaultLocale")
	public void fetchPlaylist(VideoInfo videoInfo, VideoLoader.LoadCallback callback)
	{
		String playlistId = videoInfo.thumbnailUrl;
		HttpFetcher httpFetcher = HttpFetcher.createDefault();
		String cookies = buildCookies(HttpFetcher.getCookies(playlistId));
		if (cookies != null)
			httpFetcher.setCookieHeader(cookies);
		Map<String, String> signalHeaders = adSignalHeaders;
		if (signalHeaders != null)
		{
			for (Map.Entry<String, String> entry : signalHeaders.entrySet())
				httpFetcher.setHeader(entry.getKey(), entry.getValue());
		}
		try
		{
			String ytDataText;
			String[] ytData = httpFetcher.extractValues(playlistId, playlistStartParts, playlistEndParts);
			JSONObject initialData = new JSONObject(ytData[0]);
			httpFetcher.setHeader("x-youtube-client-name", initialData.getString("INNERTUBE_CONTEXT_CLIENT_NAME"));
			httpFetcher.setHeader("x-youtube-client-version", initialData.getString("INNERTUBE_CONTEXT_CLIENT_VERSION"));
			httpFetcher.setHeader("Accept-Encoding", "gzip, deflate, br");
			httpFetcher.setHeader("Accept", "*/*");
			if (ytData[1] == null)
			{
				ytDataText = ytData[2].replace("\\x7b", "{").replace("\\x22", "'").replace("\\x7d", "}").replace("\\x5b", "[").replace("\\x5d", "]").replace("\\x3d", "=").replace("\\\\u0026", "&").replace("\\\\'", "\"");
			}
			else
			{
				ytDataText = ytData[1];
			}

			JSONObject ytData22 = new JSONObject(ytDataText);
			JSONObject header = ytData22.optJSONObject("header");
			if (header == null)
			{
				mainHandler.postAtFrontOfQueue(new Runnable()
				{
					@Override
					public void run()
					{
						loadNextInWebView(callback, videoInfo);
					}
				});
				throw new ParserMessageException(context.getString(AppStrings.errorNotFound));
			}
			videoInfo.title = header.getJSONObject("playlistHeaderRenderer").getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");

			JSONObject tabRenderer = ytData22.getJSONObject("contents").getJSONObject("singleColumnBrowseResultsRenderer").getJSONArray("tabs").getJSONObject(0);
			JSONObject playlistListRenderer = tabRenderer.getJSONObject("tabRenderer").getJSONObject("content").getJSONObject("sectionListRenderer").getJSONArray("contents").getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents").getJSONObject(0).getJSONObject("playlistVideoListRenderer");
			JSONArray playlistItems = playlistListRenderer.getJSONArray("contents");
			parsePlaylistItems(videoInfo, httpFetcher, playlistItems, initialData);
		}
		catch (Exception network)
		{
			if (AppConfig.crashReportEnabled)
				FirebaseCrashlytics.getInstance().recordException(network);
		}
	}

	@Override
	public void onJavaScript(int messageId, String[] parts)
	{
		switch (messageId)
		{
			case 0:
				if (sigCache.size() > 20)
					sigCache.clear();
				sigCache.put(parts[0], parts[1]);
				break;
			case 1:
				webResultB = parts[0];
				break;
			case 2:
				webSignature = parts[0];
				break;
			case 3:
				baseJsUrl = parts[0];
				break;
			case 4:
				LogUtils.logDebug(parts[0]);
				decryptResult = parts[0];
				break;
		}
	}

	public class ConfigWarmupTask implements Runnable
	{
		public ConfigWarmupTask()
		{
		}

		@Override
		public void run()
		{
			try
			{
				FfmpegEngine webHelper = AppConfig.webHelper;
				if (webHelper != null)
					webHelper.refresh();
			}
			catch (Exception e)
			{
				LogUtils.logThrowable(e);
			}
		}
	}
}
