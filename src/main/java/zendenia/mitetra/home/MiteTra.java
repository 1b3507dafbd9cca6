/*
 * Hosts the app's main screen: a paged view with a browser page and a download-list page, plus the
 * player overlay from MediaPlayerManager. onCreate builds views, web clients and helpers and ends
 * by posting InitRunnable 300 ms later; initialize then does the slower setup such as consent,
 * proxy, first-run import, intent handling and binding DownloadService. Intents, JavaScript
 * callbacks, download events and dialogs are mostly turned into small runnable or listener objects
 * posted to handler or runOnUiThread. Downloads flow from startDownload through
 * DownloadService.addDownload and checkAndDownload to runDownload. Playback flows through
 * playItem, playDownload and openFile, or through requestPlayList and playList into
 * mediaPlayerManager.
 */
package zendenia.mitetra.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.consent.ConsentChecker;
import consent.CsntManager;
import app.utils.FileUtils;
import app.http.HttpFetcher;
import app.http.ProxySetter;
import config.AppConfig;
import zendenia.mitetra.MediaConverter;
import zendenia.mitetra.ResultIntentListener;
import app.consent3.AnalyticsTracker;
import zendenia.mitetra.callback.DownloadCallback;
import zendenia.mitetra.callback.JavaScriptBridge;
import model.ItemAdapter;
import model.MediaItem;
import app.fileinfo.DownloadListAdapter;
import model.SiteRegistry;
import model.VideoInfo;
import model.ItemInfo;
import app.ui.dialog.FolderChooserDialog;
import app.loader.VideoLoader;
import app.loader.SniffWebViewClient;
import app.loader.CustomViewClient;
import app.web.ProgressListener;
import app.webview.DialogHost;
import app.webview.WebChromeHandler;
import zendenia.ui.BrowserView;
import zendenia.ui.HelpOverlay;
import zendenia.ui.hscroll.HScrollView;
import app.utils.ReflectionUtils;
import app.utils.CountryUtils;
import app.utils.LogUtils;
import app.utils.SystemUtils;
import app.utils.WebUtils;
import zendenia.mitetra.scriptbridge.JavaScriptListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Implements DownloadCallback for service events, JavaScriptListener for page callbacks, and
 * OnTouchListener so touching the web or list view hides open panels.
 */
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class MiteTra extends Activity implements View.OnTouchListener, DownloadCallback, JavaScriptListener {

	public static String[] videoIds = {"gAuNsHPnK3I", "5xe0JqSFF-o", "jtTCQ3HUQBU", "BmOW0xiTEzo", "3vskKGCpSb0",
			"GjosZvO9Ylk", "sP77ifo0NN4", "7i8igiiTvTo", "SVmQOneP5bg", "B_9Lqksdhno",
			"IhdHjbuGSBY", "hJaWD8GMGUQ", "adn5fpmJ0Rw", "WLdZvpZz1UI", "45QkKWWTGN0",
			"N_8ZshxlCH8", "0W4Omg6v00I", "uC3GG17OoBk", "vWW3RmbCzuQ", "QpBoHPOum88",
			"BOachnGeLhE", "TooHGHLiwCQ", "R5mjV7qjudA", "GjosZvO9Ylk", "ENGA2J93788",
			"g40mD3mI50o", "IgM1MmB8Iek", "dtWJ8lBB47c", "yyiprcLjicg", "ztxGL7u0vh8", 
			"-HLNn56ntcg", "Qr5wyaAfjrM", "tUuQBn7cfts", "fQuksCzcFzw", "GCYvj_xwcp8", 
			"96km_WJrQC4", "7i8igiiTvTo", "13wNbp-MnzM", "K42F2-LaohQ", "v3mA_eBbdPE", 
			"0GHNRmqzoUU", "mWV5MOGVG2Y", "cglTSqjwuEM", "4DWiTTSQkaY", "yI9DGLv1L-E", 
			"WUfZyf4KxI8", "M0sfoIKL6Lc", "nmxNhDrBaz4", "0XKZHZn3-z8", "hvNNknyio4g"};

	// Default shared preferences; set to null in onDestroy, and initialize returns early when it
	// is null.
	SharedPreferences prefs;
	public ConnectivityManager connectivityManager;
	LayoutInflater layoutInflater;
	public MainHandler handler;
	
	public ListView listView;
	HScrollView scrollView;
	RelativeLayout mainLayout;
	ProgressBar progressBar;
	private RelativeLayout webViewLayout;
	public BrowserView webView;
	private RelativeLayout fullScreenToolbar;
	
	// Used only after null checks in most places, because binding starts in initialize and
	// onDestroy clears the reference.
	public DownloadService downloadService;
	private boolean serviceBound;
	private ServiceConnection serviceConnection;
	
	public DownloadPanel downloadHelper;
	MenuHelper menuHelper;
	public AnalyticsTracker tracker;
	public AdManager adManager;
	DownloadListAdapter videoListAdapter;
	
	// Besides showing progress, a non-null value blocks analyzePlaylist and access$3500;
	// access$1900 clears it again.
	ProgressDialog progressDialog;
	
	public DownloadListListener itemClickListener;
	private ViewGroup overlayLayout; 
	HelpOverlay overlayHelper;
	FullscreenHelper fullscreenHelper;
	
	VideoLoader linkResolver;
	PlaylistHelper playlistHelper;
	// The request most recently started by runWebRequest; deliverResult forwards page results to
	// it.
	public PlayRequest playRequest;
	
	private SniffWebViewClient webViewClient;
	MediaPlayerManager mediaPlayerManager;
		
	// Starts true and turns false only at the end of onCreate, so callbacks that check it ignore
	// work before setup and after onDestroy.
	public boolean destroyed = true;
	// Set false in onCreate; startDownload refuses with a wait toast until it becomes true.
	protected boolean ready;
		
	protected Intent curIntent;
	
	// True only between onPostResume and onPause; isInBackground returns its negation.
	boolean resumed;
	// Once set, onStop stores an empty last URL, which loadHomePage then ignores.
	boolean urlCleared;
	boolean useInternalPlayer;
	// Blocks a second exit dialog; access$800 clears it when the dialog is dismissed.
	boolean exitDialogShown;

	// sessionValid and sessionId are checked in onDownloadEvent against the service's session id
	// list.
	boolean sessionValid = true;
	long sessionId;
	// Earliest time, in milliseconds, for the next progress refresh in onDownloadEvent.
	private long nextProgressUpdate;
	
	int sdkVersion;


	// Static accessors in this class let the package's listener and runnable classes change fields
	// and call private methods; this one allows the exit dialog to open again.
	static void access$800(MiteTra mate) {
		mate.exitDialogShown = false;
	}


	// Forces the next onDownloadEvent to look for sessionId among the service's session ids.
	static void access$1600(MiteTra mate) {
		mate.sessionValid = false;
	}


	// Clears the progress-dialog reference so analysis can be started again.
	static void access$1900(MiteTra mate) {
		mate.progressDialog = null;
	}


	// Makes onStop store an empty last URL.
	static void access$2100(MiteTra mate) {
		mate.urlCleared = true;
	}


	// Setup order matters: prefs and the content view come first because MediaPlayerManager and
	// the helpers read prefs and look up views in their constructors.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("onCreate", null);
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		setContentView(R.layout.main);
		
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ready = false;
        handler = new MainHandler(this);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        serviceConnection = new DownloadServiceConnection(this);

		mainLayout = (RelativeLayout)findViewById(R.id.main_layout);

        scrollView = (HScrollView)findViewById(R.id.main_scrollview);
        // The paged view always opens on the browser page; its button behaviour comes from
        // "pref_scrollbutton".
        scrollView.resetToFirstPage();
        scrollView.setClicksEnabled(prefs.getBoolean("pref_scrollbutton", true));

        webViewLayout = (RelativeLayout)findViewById(R.id.main_webview_layout); 
        // The browser is created in code and inserted at index 0, so other children of its layout
        // draw above it.
        webView = new BrowserView(this);
        webViewLayout.addView(webView, 0, BrowserView.LAYOUT_PARAMS);
        
        listView = (ListView)findViewById(R.id.main_listview);
        listView.setHapticFeedbackEnabled(false);

        tracker = AnalyticsTracker.getInstance();
        linkResolver = new VideoLoader(this);
        
        itemClickListener = new DownloadListListener(this);
        scrollView.setPageListener(itemClickListener);
        mediaPlayerManager = new MediaPlayerManager(this);
        playlistHelper = new PlaylistHelper(this);
        
        webView.setOnTouchListener(this);
        listView.setOnTouchListener(this);
        
        fullscreenHelper = new FullscreenHelper(this);
		overlayLayout = (ViewGroup)findViewById(R.id.main_overlay_layout);        
		overlayHelper = new HelpOverlay(this, overlayLayout);

        progressBar = (ProgressBar)findViewById(R.id.main_title_progress);
        scrollView.updateSizes(this);
        
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemClickListener);
 
        sdkVersion = android.os.Build.VERSION.SDK_INT; 
        
        TextView titleTv = (TextView)findViewById(R.id.title_tv_title);
        titleTv.setText(String.format("%s %s", getString(R.string.app_name), AppConfig.versionName));
        
        // The internal player defaults to on for every store value but one.
        useInternalPlayer = prefs.getBoolean("pref_player_internal", !"amazon".equals(AppConfig.store));
        AppConfig.maxDownloads = Integer.parseInt(prefs.getString(getString(R.string.pref_max_down), "2"));
        AppConfig.trackEvents = prefs.getBoolean("tm.accd", true);
        AppConfig.excvEnabled = prefs.getBoolean("pref_excv2", true);
        
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString(); 
        // One device name inside the default user agent is replaced with another before any page
        // loads.
        webSettings.setUserAgentString(userAgent.replace("Kindle Fire", "SHW-M250S"));

        // Cookie setup failures are ignored; the browser then runs with whatever cookie policy it
        // already has.
        try {
	        CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
	        if (!cookieManager.acceptCookie()) {
	        	cookieManager.setAcceptCookie(true);
	        }
    	} catch (Exception ex) {
    	}
		
        WebController webController = new WebController(this);
		webViewClient = new SniffWebViewClient(this, webController);
        webView.setWebViewClient(webViewClient);
        linkResolver.attachWebView(webView);
        
		WebChromeHandler chromeClient; 
		// API 7 and up get the client that supports custom fullscreen video views with its own
		// back toolbar; older levels get the basic chrome handler.
		if (sdkVersion >=7) {
			chromeClient = new CustomViewClient(this, webView, webController);  

			fullScreenToolbar = (RelativeLayout)layoutInflater.inflate(R.layout.webview_full_screen_toolbar, null);
			ImageView button = (ImageView)fullScreenToolbar.findViewById(R.id.fullscreen_custom_back); 
			button.setOnClickListener(new FullscreenBackListener(this));
			((CustomViewClient)chromeClient).setVideoContainer(fullScreenToolbar);
			((CustomViewClient)chromeClient).setVideoLoadingView(layoutInflater.inflate(R.layout.webview_full_screen_progress, null));

		} else {
			chromeClient = new WebChromeHandler(this);
		}
		// webController serves as progress listener, dialog host and download listener, so page
		// events, JS dialogs and download links all reach it.
		chromeClient.setProgressListener((ProgressListener)webController);
		chromeClient.setDialogHost((DialogHost)webController);
		webView.setDownloadListener(webController);
		webView.setWebChromeClient(chromeClient);
        
    	// Pages reach JavaScriptBridge through the name "mitetra"; runWebRequest calls
    	// window.mitetra.a this way.
    	webView.addJavascriptInterface(new JavaScriptBridge(this), "mitetra");
    	downloadHelper = new DownloadPanel(this);
    	menuHelper = new MenuHelper(this);

    	adManager = new AdManager(this, (LinearLayout)findViewById(R.id.main_ad_layout));

    	// The ldpi layout listener is attached only when the dpi resource says ldpi.
    	if ("ldpi".equals(getString(R.string.dpi))) {
    		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LdpiLayoutListener(this));
    	}

    	// WebView initialized.
	    destroyed = false;
    	// destroyed is cleared only after every helper exists; the slower init is deferred 300 ms.
    	handler.postDelayed(new InitRunnable(this), 300);
	}
	
	
	// Each block is guarded on its own, so a bad preference value does not stop the rest of
	// startup.
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "InlinedApi" })
	protected final void initialize() {
		// Returns when the activity is finishing or prefs were already released.
		if (isFinishing() || prefs==null) {
			return;
		}
		overlayHelper.show(R.layout.help_1_basic);
		// The consent callback refreshes the consent manager and, when the platform services are
		// available, passes the result to analytics.
		ConsentChecker.checkConsent(this, consented -> {
			CsntManager.getInstance().refresh(this);
			if (AppConfig.gmsAvailable) AnalyticsTracker.getInstance().setConsent(consented);
		}, false);
		adManager.loadConfig(0);
		adManager.setSlotListener(new MainAdListener(this));

		HttpFetcher.useDefaultTrustManagers();
		
		String proxyInfo = null;
		
		// A non-numeric speed limit is removed, so the next start uses the default of 20.
		try {
			HttpFetcher.setBandwidthLimit(Integer.parseInt(prefs.getString(getString(R.string.pref_speed_limit), "20")));
		} catch (Exception e) {
			prefs.edit().remove(getString(R.string.pref_speed_limit)).commit();
		}

		// A stored value of the wrong type is removed; a null value leaves the proxy unset.
		try{
			proxyInfo = prefs.getString("pref_conn_proxy", null);
		} catch (Exception e) {
			prefs.edit().remove("pref_conn_proxy").commit();
		}
		if (proxyInfo != null) {
			applyProxy(proxyInfo);
		}

		// The operator name is reduced to lowercase word characters, so "Ab-C 1" becomes "abc1".
		// HttpFetcher uses the browser's user agent when "tm.ma" is "a", when it contains that
		// name, or when there is no operator.
		try {
			TelephonyManager tMgr =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String networkOperator = tMgr.getNetworkOperatorName();
			if (networkOperator != null && networkOperator.length()>0) { 
				networkOperator = networkOperator.replaceAll("\\W", "").toLowerCase(AppConfig.currentLocale);
				String allowed = prefs.getString("tm.ma", "a");
				if (allowed.equals("a") || allowed.contains(networkOperator)) {
					HttpFetcher.defaultUserAgent = webView.getSettings().getUserAgentString();
				}
			} else {
				HttpFetcher.defaultUserAgent = webView.getSettings().getUserAgentString();
			}
		} catch (Exception e) {
		}
		
		// 처음 켜졌을 때 백업된 ini 파일을 읽는다. 백업이 없다면 넘어간다.
		if (prefs.getBoolean("l_first_loading", true)) {
			// The first-run flag is cleared before the import, so a failed import is not retried
			// on the next launch.
			prefs.edit().putBoolean("l_first_loading", false).commit();
			startActivity(new Intent(this, SetupWizard.class));
			SharedPreferences.Editor editor = prefs.edit();
			try {
				// Imports "key=value" lines from a backup file under the storage root; a missing
				// file skips the import, and lines without '=' fail inside the loop and are
				// skipped.
				BufferedReader in = new BufferedReader(new FileReader(AppConfig.storageRoot + "/.mitetra/pref.ini"));
				String line;
				while ((line = in.readLine()) != null) {
					String key=null, value=null;
					try {
						int i = line.indexOf('=');
						key = line.substring(0, i);
						value = line.substring(i + 1);
						// 고정 폴더 키는 "_fixed" 접미사를 떼어 일반 키로 저장한다.
						if (key.equals("pref_folder_fixed") || key.equals("pref_storage_mp3_fixed")) {
							// Drops the six-character "_fixed" suffix, so "pref_folder_fixed" is
							// stored as "pref_folder".
							key = key.substring(0, key.length()-6);
						}
						// Values "true", "false" and any other substring of "truefalse" go in as
						// booleans, where only "true" parses as true; everything else is stored as
						// a string.
						if ("truefalse".contains(value)) {
							editor.putBoolean(key, Boolean.parseBoolean(value));
						} else {
							editor.putString(key, value);
						}
					} catch (Exception ex) {
					}
				}
				in.close();
			} catch (Exception e1) {
			}
			editor.commit();
			AppConfig.playOnPage = prefs.getBoolean("pref_play_on_page", true);
			if (tracker!=null) {
				tracker.reload();
			}
		}
		
		new StartupThread(this).start();
	
		// After an app update, caches are cleared and the last URL is forgotten so the next home
		// load does not reopen an old page.
		try {
			if (prefs.getInt("l_last_ver_code", 0) != AppConfig.versionCode) {
				prefs.edit().putInt("l_last_ver_code", AppConfig.versionCode).commit();
				clearCaches();
				prefs.edit().remove("l_last_url").commit();
			}
		} catch (Exception e) {
			// When the stored version has the wrong type, it is removed and the current version
			// written.
			prefs.edit().remove("l_last_ver_code").commit();
			prefs.edit().putInt("l_last_ver_code", AppConfig.versionCode).commit();
		}

		// The activity may have been destroyed during the steps above; the rest needs live views.
		if (destroyed) {
			return;
		}

		// Handles the intent that launched the activity, now that the web view is set up.
		handleIntent(getIntent());

		// The real adapter starts empty while a one-row waiting adapter is shown.
		videoListAdapter = new DownloadListAdapter(this, getApplicationContext(), R.layout.download_list_row, new ArrayList<MediaItem>()); 
		final ArrayAdapter<String> waitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] { getString(R.string.dnlist_wait_init) } );
		runOnUiThread(new WaitAdapterRunnable(this, waitAdapter));
		
		// 서비스에 바인딩한다.
		bindService(new Intent(MiteTra.this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		// The flag is set as soon as the bind request is made, not when the connection arrives.
		serviceBound = true;

		// 권한 구성의 문제가 생겼다면 강제로 지정한 경로로 초기화
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// Two passes, i=0 for video and i=1 for audio; an unwritable stored folder is replaced
			// by the default under the storage root and the user is told which path is now used.
			for (int i=0; i<2; i++) {
				String k = i==0 ? "pref_folder" : "pref_folder_audio";
				String target = AppConfig.storageRoot + (i==0?"/Video":"/mp3");
				String value = prefs.getString(k, target);
				if (value!=null && !AppConfig.isWritableFolder(value)) {
					prefs.edit().putString(k, target).commit();
				    showToast(String.format("%s\n : %s", getString(R.string.com_warn_kitkat_folder), target), -1);
				}
			}
		}
	}
	
	
	/**
	 * Toast 메시지를 큐에 입력하여 화면 상태와 상관 없이 보이게 한다.
	 */
	public final void showToast(int resId) {
		showToast(getString(resId), -1);
	}
	
	
	public final void showToast(String message) {
		showToast(message, -1);
	}
	
	
	// Null or empty messages are dropped; others are shown by ToastRunnable on the UI thread, so
	// this may be called from any thread.
	public final void showToast(String message, final int length) {
		if (message==null || message.length()==0) {
			return;
		}
		runOnUiThread(new ToastRunnable(this, message, length));
	}


	// Chooses the start page. Offline mode or no network gives the bundled asset page; otherwise
	// the order is the desktop page while "l_e_my_ts" lies in the future, then a newer "x.link"
	// entry, then the last URL, then the mobile default. Any exception falls back to the asset
	// page.
	private void loadHomePage() {
		String url = null;
		if (!prefs.getBoolean("pref_offline_home", false) && SystemUtils.isNetworkAvailable(this)) {
			try {
				// The desktop notice is shown only until "l_na_w01" has been set.
				if (prefs.getLong("l_e_my_ts", 0L) > System.currentTimeMillis()) {
					url = "http://www.youtube.com/?app=desktop&persist_app=1";
					if (!prefs.getBoolean("l_na_w01", false)) {
						runOnUiThread(new DesktopNoticeRunnable(this));
					}
				} else {
					// 다음 주소에 대한 정보가 있다면 링크를 홈으로 변경한다.
					String nextLink = prefs.getString("x.link", ".");
					// "x.link" has the form "N,url"; with "3,<url>" and a stored "l_x.link" of 2,
					// the URL is used and 3 is stored, so it is loaded only once. A malformed
					// entry is ignored.
					if (!nextLink.equals(".")) {
						try {
							int idx = nextLink.indexOf(',');
							int newIdx = Integer.parseInt(nextLink.substring(0, idx));
							int oldIdx = prefs.getInt("l_x.link", 0);
							if (newIdx > oldIdx) {
								url = nextLink.substring(idx+1);
								prefs.edit().putInt("l_x.link", newIdx).commit();
								tracker.setValue("L_"+String.valueOf(newIdx), "S");
							}
						} catch (Exception ex) {
						}
					}
					// 대체할 링크가 없다면 이전 URL을 활용한다.
					if (url==null) {
						// Blank, asset and empty last URLs count as no URL.
						url = prefs.getString("l_last_url", null);
						if ("about:blank".equals(url) || "file:///android_asset/index.html".equals(url) || "".equals(url)) {
							url = null;
						}
						// 만일 유효한 값이면서 URL이라면 사용하고 없거나 유효하지 않다면 기본 페이지를 설정.
						if (url==null || !url.startsWith("http")) {
							url = "http://m.youtube.com/?app=m&persist_app=1";
						}
						// 단, 현재 두 페이지가 같은 경우 홈을 지정하지 않는다.
						if (webView.getUrl() != null && webView.getUrl().replace("/#/", "/").equals(url)) {
							return;
						}
					}
				}
				webView.loadPage(url);
			} catch (Exception ex) {
				webView.loadUrl("file:///android_asset/index.html");
			}
		} else {
			webView.loadUrl("file:///android_asset/index.html");
		}

		if (AppConfig.showHomeNotice) {
			runOnUiThread(new HomeNoticeRunnable(this));
		}
	}


	static void access$2900(MiteTra mate, Intent intent) {
		mate.handleIntent(intent);
	}


	// Sends each intent action to its handler; most branches load the home page afterwards if the
	// browser has no page yet.
	private void handleIntent(Intent intent) {
		if (webView==null) {
			return;
		}
		final String action = intent.getAction();
		final String type = intent.getType();
		final String data = intent.getDataString();
		
		if (Intent.ACTION_MAIN.equals(action)) {
			if (webView.getUrl() == null) {
				loadHomePage();			
			}
			
		} else if (Intent.ACTION_SEARCH.equals(action)) {
			// With more than one voice result the user picks one from a list dialog; otherwise the
			// query goes straight to handleSearch.
			ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
			if (results != null && results.size() > 1) {
				Dialog dialog = createListDialog(results, null, null, R.layout.simple_list, R.layout.simple_list_item_1);
				ListView listview = (ListView) dialog.findViewById(R.id.list_list);
				listview.setOnItemClickListener(new VoiceResultClickListener(this, dialog));
				dialog.show();
				
			} else {
				String query = intent.getStringExtra(SearchManager.QUERY);
				handleSearch(query, intent.getDataString());
			}
		
		} else if (Intent.ACTION_SEND.equals(action)) {
			// The whole intent URI is decoded and scanned for a link. A link with a video id is
			// analyzed and its page opened; one with only a site opens that site's home; no match
			// opens the home of the current site.
			String url = URLDecoder.decode(intent.toUri(0));
			VideoInfo info = linkResolver.parseUrlFromText(url);
			if (info != null) {
				if (info.videoId != null) {
					analyzeVideo(info, 1);
					webView.loadPage(VideoLoader.getUrlString(info));
					
				} else {
					url = SiteRegistry.buildUrl(info.siteId, 1, null);
					webView.loadUrl(url);
				}
				
			} else {
				url = SiteRegistry.buildUrlFromUrl(webView.getUrl(), 1, null);
				webView.loadUrl(url);
			}
			
		} else if ("EXTERN_CONVERT".equals(action)) {
			postIntent(intent);
			if (webView.getUrl() == null) {
				loadHomePage();
			}

		} else if ((type != null && type.startsWith("video/")) || (data!=null && WebUtils.isVideoUrl(data))) {
			// With the "MiteTra" extra the file plays at once in the internal player as a single
			// entry using format 1001; without it the link is analyzed first.
			if (intent.getBooleanExtra("MiteTra", false)) {
				String title = intent.getStringExtra("android.intent.extra.TITLE");
				VideoInfo info = new VideoInfo(0, data);
				info.title = title;
				info.addFormat(1001, info.videoId, getString(R.string.w_normal));
				mediaPlayerManager.play(1, buildMediaItemList(info), 1001);
			} else {
				analyzeVideo(new VideoInfo(0, data), 1);
			}
			if (webView.getUrl() == null) {
				loadHomePage();
			}
			
		} else if ("tm.p".equals(action)) {
			try {
				// Shows the player for the current playlist index; when that fails, for example
				// because no player is set, play type 0 is used.
				mediaPlayerManager.showPlayer(mediaPlayerManager.player.playlist.index);
			} catch (Exception ex) {
				mediaPlayerManager.showPlayer(0);
			}
			if (webView.getUrl() == null) {
				loadHomePage();
			}

		} else if ("tm.C".equals(action)) {
			// EXTRA_UID carries a command code; unknown codes fall through to the home-page check.
			int newUid = intent.getIntExtra(Intent.EXTRA_UID, 0);
			switch (newUid) {
			case 2:
				new SettingsReloadThread(this).start();
				break;
			case 4: // clear cache
				clearCaches();
				if (!HScrollView.isFirstPage()) {
					scrollView.scrollToPage(0);
				}
				webView.loadUrl(SiteRegistry.buildUrlFromUrl(webView.getUrl(), 1, null));
				showToast(R.string.config_clear_cache);
				if (webView.getUrl() == null) {
					loadHomePage();
				}
				break;
			case 5: // proxy setting
				try {
					applyProxy(prefs.getString("pref_conn_proxy", null));
				} catch (Exception e) {
					prefs.edit().remove("pref_conn_proxy").commit();
				}
				loadHomePage();
				break;
			case 6: // internal player option changed
				if (!"amazon".equals(AppConfig.store)) {
					useInternalPlayer = prefs.getBoolean("pref_player_internal", true);
				}
				break;
			case 7: // refresh screen
				webView.reload();
				break;
			case 8: // scroll button option changed
				if (scrollView!=null && prefs!=null) {
					scrollView.setClicksEnabled(prefs.getBoolean("pref_scrollbutton", true));
				}
				break;
			case 10: // show toast message
				handler.clearMessage(102);
				showToast(intent.getStringExtra("msg"), -1);
				break;
			default:
			}
			if (webView.getUrl() == null) {
				loadHomePage();
			}

		} else if ("tm.S".equals(action)) {
			if (!HScrollView.isFirstPage()) {
				scrollView.scrollToPage(0);
			}
			webView.loadUrl("http://m.youtube.com/select_site");
			
		} else if ("tm.T".equals(action)) {
			showToast(intent.getStringExtra("msg"), -1);
			if (webView != null && webView.getUrl() == null) {
				loadHomePage();
			}
		
		} else if ("tm.CM3".equals(action)) {
			String value = intent.getStringExtra("msg");
			if (downloadService!=null) {
				convertAudio(downloadService.findItemByPath(value));
			}
			if (webView.getUrl() == null) {
				loadHomePage();
			}
			
		} else if ("tm.L".equals(action)) {
			handler.postDelayed(new DelayedLoadRunnable(this), 1000);
			
		} else if (!"ACTION_POSTJOB".equals(action)) {
			String url = data;
			if (url == null) {
				url = SiteRegistry.buildUrl(1, 1, null);
			} else if (url.startsWith("vnd.youtube")) {
				VideoInfo info = new VideoInfo();
				info.siteId = 1;
				// Splits on ':', '/' and '?', and skips the scheme token; "vnd.youtube:abc123"
				// yields "abc123". When there is no second token the last 12 characters are taken.
				StringTokenizer st = new StringTokenizer(url, ":/?");
				st.nextToken();
				if (st.hasMoreTokens()) {
					info.videoId = st.nextToken();
				} else {
					// 토큰이 없으면 뒤에서 12자를 가져온다.
					info.videoId = url.substring(url.length()-12);
				}
				info.region = CountryUtils.getCountryCode2(this);
				url = VideoLoader.getUrlString(info);
				
				// With the extra set and no playlistHelper, the page is not loaded and the method
				// returns.
				if (intent.getBooleanExtra("MiteTra", false) && playlistHelper==null) {
					analyzeVideo(info, 1);
					return;
				}
			}
			webView.loadPage(url);
			if (!HScrollView.isFirstPage()) {
				scrollView.scrollToPage(0);
			}
		}
	}


	// Expects "host:port"; "name:8080" sets host "name" and port 8080 for both HttpFetcher and the
	// system proxy. Any failure clears both proxies, stores null and logs the error.
	private void applyProxy(String proxyInfo) {
		try {
			String[] token = proxyInfo.trim().split(":");
			int port = Integer.parseInt(token[1].trim());
			HttpFetcher.setProxyHost(token[0], port);
			ProxySetter.applyProxy(getApplicationContext(), token[0].trim(), port);
		} catch (Exception e) {
			try {
				HttpFetcher.setProxy(null);
				ProxySetter.clearProxy(getApplicationContext());
			} catch (Exception ex) {
			}
			prefs.edit().putString("pref_conn_proxy", null).commit();
			LogUtils.logThrowable(e);
		}
		
	}


	static void access$3000(MiteTra mate, String searchText) {
		mate.handleSearch(searchText, null);
	}


	// dataText selects the mode: a "search/list/<id>" URI jumps to that downloaded item,
	// "search/clear" wipes history, and anything else saves the query and searches the browser
	// page or filters the list.
	private void handleSearch(String searchText, String dataText) {
		((SearchManager)getSystemService(SEARCH_SERVICE)).stopSearch();
		if (dataText == null) {
			dataText = ""; 
		}
		
		// Mode 3 combines the query and two-line suggestion database modes.
		SearchRecentSuggestions sugg = new SearchRecentSuggestions(this, MiteTraSuggestionProvider.authority, 3);
		
		if (dataText.startsWith("content://mitetra/search/list")) {
			if ((videoListAdapter == null) || (searchText == null)) {
				loadHomePage();
				
			} else {
				// Switches to the list page, then selects the item whose index equals the id at
				// the end of the URI; if none matches, nothing is selected.
				if (HScrollView.getCurrentPage() != 1) {
					scrollView.scrollToPage(1);
				}
				int currVideoId = Integer.parseInt(dataText.substring(dataText.lastIndexOf('/')+1));
				int listCnt = videoListAdapter.getCount();
				int idx = 0;
				while(idx < listCnt) {
					MediaItem d = videoListAdapter.getItem(idx);
					if (d != null && d.index == currVideoId) {
						break;
					}
					idx++;
				}
				if (idx != listCnt) {
					listView.setSelection(idx);
					itemClickListener.select(idx);
				}
				
				// 저장된 이름에서 확장자와 화질 표기를 제거한다.
				searchText = searchText.substring(0, searchText.lastIndexOf('.'));
				// Removes the extension after the last '.', then the first quality label, scanning
				// formatTable from the end, that the text ends with; only the bare title is saved
				// as a recent query.
				for (int i=VideoLoader.formatTable.length-1; i>=0; i--) {
					int resId = VideoLoader.formatTable[i][2];
					if (resId!=0) {
						String qualityName = getString(resId);
						if (searchText.endsWith(qualityName)) {
							searchText = searchText.substring(0, searchText.length()-qualityName.length()); 
							break;
						}
					}
				}
				
				sugg.saveRecentQuery(searchText, null);
				if (tracker!=null) {
					tracker.sendEvent("search_l", "suggestion");
				}
			}
			
			
		} else if ("content://mitetra/search/clear".equals(dataText)) {
			sugg.clearHistory();
			
		} else {
			if (searchText != null) {
				sugg.saveRecentQuery(searchText, null);
				
				// On the browser page, a current URL containing "site:facebook.com" searches site
				// 4; any other page searches within its own site.
				if (HScrollView.isFirstPage()) {
					String openUrl = null;
					String keyword = "site:facebook.com";
					String fullUrl = webView.getUrl();
					if (fullUrl == null) {
						openUrl = SiteRegistry.buildUrl(1, 2, searchText);
						webView.loadUrl(openUrl);
					} else {
						if (fullUrl.contains(keyword)) {
							openUrl = SiteRegistry.buildUrl(4, 2, searchText);
						} else {
							openUrl = SiteRegistry.buildUrlFromUrl(webView.getUrl(), 2, searchText);
						}
						webView.loadUrl(openUrl);
						// When the current page is the site-1 home, the page is also reloaded
						// after the search URL is set.
						if (fullUrl.equals(SiteRegistry.buildUrl(1, 1, null))) {
							// 이 경우는 수동적으로 웹을 로드해야 한다.
							webView.reload();
						}
					}
				} else if (videoListAdapter != null) {
					videoListAdapter.filterByKeyword(searchText);
					if (tracker!=null) {
						tracker.sendEvent("search_l", "query");
					}
				}
			}
		}
	}


	static String access$3100(MiteTra mate, VideoInfo info, int formatCode) {
		return mate.buildDownloadPath(info, formatCode);
	}
	
	// Builds folder + "/" + sanitized title + optional "_" quality label + optional "_" 3D label +
	// "." + extension; a null info, or no row for the code or for the fallback code 18, gives
	// null.
	private String buildDownloadPath(VideoInfo info, int formatCode) {
		String targetPath;
		if (info == null) {
			targetPath = null;
		} else {
			String folder;
			// An unknown format code falls back to row 18.
			int t_code[] = VideoLoader.findFormatRow(formatCode);
			if (t_code == null) {
				t_code = VideoLoader.findFormatRow(18);
			}
			if (t_code == null) {
				targetPath = null;
			} else {
				String ext = getString(t_code[1]);
				if (MediaItem.isAudioExtension(ext)) {
					folder = prefs.getString("pref_folder_audio", AppConfig.storageRoot + "/mp3");
				} else {
					folder = prefs.getString("pref_folder", AppConfig.storageRoot + "/Video");
				}
				// From KitKat on, a format with a non-zero column 4 may not be saved outside the
				// storage root unless external folders are allowed; the default folder is used and
				// the user is told.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					if (t_code[4]!=0 && !folder.startsWith(AppConfig.storageRoot) && !AppConfig.externalFolderAllowed) {
						if (MediaItem.isAudioExtension(ext)) {
							folder = AppConfig.storageRoot + "/mp3";
						} else {
							folder = AppConfig.storageRoot + "/Video";
						}
						runOnUiThread(new FolderResetRunnable(this, folder));
					}
				}
				targetPath = String.format("%s%s%s%s.%s", (folder.endsWith("/") ? folder : folder.trim() + '/'), FileUtils.sanitizeFileName(info.title != null ? info.title : getString(R.string.parser_no_title)), (t_code[2]!=0 ? "_" + getString(t_code[2]) : ""), (t_code[3]==R.string.w_3d?String.format("_%s", getString(t_code[3])) : ""), ext);
			}
		}
		return targetPath;
	}


	static void access$3200(MiteTra mate, VideoInfo info, int formatCode) {
		// The warning is shown until "downloader_warn_as_mp3_checked" is set; after that the
		// download starts at once.
		if (!mate.prefs.getBoolean("downloader_warn_as_mp3_checked", false)) {
			mate.runOnUiThread(new Mp3WarningRunnable(mate, info, formatCode));
		} else {
			mate.startDownload(info, formatCode);
		}
	}
	
	
	// Checks converter state for formats with a non-zero column 4, then network and the Wi-Fi-only
	// setting. Audio formats start at once with id 1000, others start after 500 ms; a null row
	// reaches the catch and shows the web-error toast.
	public final void checkAndDownload(VideoInfo info, MediaItem curItem) {
		int[] formatInfo = VideoLoader.findFormatRow(curItem.priority);
		if (formatInfo!=null && formatInfo[4]!=0 && MediaConverter.checkConverterState(this) != 1) {
			return;
		}
		
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni == null || !ni.isAvailable()) {
			showToast(R.string.downloader_check_net_error);
			return;
		}

		if (ni.getType() == ConnectivityManager.TYPE_MOBILE && prefs.getBoolean("pref_down_wifi", false)) {
			showToast(R.string.downloader_check_wifi_only_error);
			return;
		}

		try {
			if (downloadService!=null) {
				if (formatInfo[1]==R.string.ext_mp3 || formatInfo[1]==R.string.ext_m4a) {
        			runDownload(1000, curItem, info);  				
				} else {
					handler.postDelayed(new DownloadStartRunnable(this, info, curItem), 500);
				}
			}
			
		} catch (Exception ex) {
			showToast(R.string.com_err_web);
		}
	}

	
	static void access$3300(MiteTra mate, MediaItem curItem) {
		mate.runDownload(2002, curItem, null);
	}
	
	
	// The id tells DownloadRunnable what to do: 1000 comes from checkAndDownload, 2001 from
	// convertAudio and 2002 from access$3300.
	private void runDownload(int intentid, MediaItem curItem, VideoInfo info) {
		runOnUiThread(new DownloadRunnable(this, curItem, intentid, info));
	}

	
	static void access$3400(MiteTra mate, VideoInfo info, int formatCode) {
		mate.startDownload(info, formatCode);
	}
	

	// Refuses before ready or without info; a missing format falls back to 18, except for site 3,
	// which returns silently.
	private void startDownload(VideoInfo info, int formatCode) {
		if (!ready) {
			showToast(R.string.dnlist_wait_init);
			return;
		}
		if (info == null) {
			showToast(R.string.com_err_web);
			return;
		}
		
		// Codes of 100000 and above carry an offset, so 100022 looks up format 22 while formatCode
		// keeps 100022 for the path and download.
		int localId = formatCode < 100000 ? formatCode : (formatCode - 100000);
		ItemInfo source = info.getFormat(localId);
		if (source == null) {
			if (info.siteId==3) {
				return;
			}
			localId = 18;
			formatCode = 18;
			source = info.getFormat(localId);
		}
		if (source == null) {
			showToast(R.string.com_err_web);
			return;
		} 

		// A label starting with "* " needs a one-time confirmation stored under "l_na_trust".
		if (source.label!=null) {
			if (source.label.startsWith("* ") && !prefs.getBoolean("l_na_trust", false)) {
				runOnUiThread(new TrustWarningRunnable(this, info, formatCode));
				return;
			}
		}
		
		// The service returns null when it does not add the item, and then nothing is started.
		MediaItem downloadItem = downloadService.addDownload(info, buildDownloadPath(info, formatCode), formatCode);
		if (downloadItem != null) {
			checkAndDownload(info, downloadItem);
		}
	}
	
	
	static void access$3500(MiteTra mate, MediaItem curItem) {
		// Re-analyzes a single item with method 3, unless a progress dialog reference is still
		// set.
		if (mate.progressDialog == null) {
			mate.playlistHelper.setItem(curItem);
			mate.analyzeVideo(new VideoInfo(curItem.progress, curItem.source), 3);
		}
	}
	
	
	// Builds one container VideoInfo whose related list has an entry per item, then resolves them
	// all in one async call with playlistHelper as callback.
	public final void analyzePlaylist(ArrayList<MediaItem> itemList) {
		if (progressDialog == null) {
			showProgress(getString(R.string.parser_analyze_video), true, true);
			playlistHelper.setItems(itemList);
			VideoInfo playlist = new VideoInfo();
			playlist.related = new ArrayList<VideoInfo>();
			for (MediaItem item : itemList) {
				VideoInfo videoInfo = new VideoInfo(item.progress, item.source); 
				videoInfo.title = item.title;
				playlist.related.add(videoInfo);
			}
			linkResolver.loadVideoAsync(3, playlist, playlistHelper);
		}
	}
	
	
	public final void analyzeWaitingDownloads() {
		if (downloadService!=null) {
			ArrayList<MediaItem> bgList = downloadService.getDownloads();
			ArrayList<MediaItem> itemList = new ArrayList<MediaItem>();
			for (MediaItem item : bgList) {
				// Only items with sourceType 2 are sent for analysis.
				if (item.sourceType == 2) {
					itemList.add(item);
				}
			}
			analyzePlaylist(itemList);
		}
	}
	
	
	public final void analyzeVideo(VideoInfo videoInfo) {
		analyzeVideo(videoInfo, 1);
	}
	
	
	// Skips when a progress dialog is showing, playlistHelper is missing, or it has a pending job;
	// a null argument means the video on the current page.
	final void analyzeVideo(VideoInfo videoInfo, int curMethod) {
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		if (playlistHelper==null || playlistHelper.pending!=null) {
			return;
		}
		
		if (videoInfo == null) {
			videoInfo = linkResolver.getCurrentVideo();
		}
		
		if (videoInfo!=null && videoInfo.videoId!=null) {
			// The web view is paused while the link is analyzed behind the progress dialog.
			ReflectionUtils.pauseWebView(webView);
			showProgress(getString(R.string.parser_analyze_video), true, true);
			linkResolver.loadVideoAsync(curMethod, videoInfo, playlistHelper);
		}
	}

	
	final void launchConverter() {
		// The converter component names come from prefs "j" and "k" with built-in defaults; when
		// it is missing, the market page opens, except on builds whose package name ends in
		// "amazon", which get a toast.
		String className = prefs.getString("j", "com.AndroidA.MediaConverter");
		String fullClassName = prefs.getString("k", "com.AndroidA.MediaConverter.MainActivity");
		boolean activated = SystemUtils.isComponentAvailable(this, className, fullClassName);
		if (!activated) {
			if (getPackageName().endsWith("amazon")) {
				showToast(R.string.dnlist_amazon_convert_not_supported);
			} else {
				openMarket(2);
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName(className, fullClassName);
			startActivity(intent);
		}
	}
	


	// Opens the store URL for curMode; when that fails and the URL ends with
	// AppConfig.marketSuffix, the fallback URL is tried once and a second failure is ignored.
	public final void openMarket(int curMode) {
		String uri = AppConfig.getMarketUrl(this, curMode);
		if (uri != null) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			} catch (Exception ex) {
				if (uri.endsWith(AppConfig.marketSuffix)) {
					uri = AppConfig.fallbackMarketUrl;
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
					} catch (Exception ex2) {
					}
				}
			}
		}
	}

	
	protected final void convertAudio(MediaItem curItem) {
		// 내장되면
		if (AppConfig.builtinConverter) {
			// With the built-in converter the job goes to DownloadRunnable as id 2001; otherwise
			// the external converter is used.
			runDownload(2001, curItem, null);
		} else {
			try {
				String path = curItem.getFullPath();
				if (path!=null) {
					// Target name is the file's base name with ".mp3" in "convert.folder"; the
					// dialog explaining the steps is skipped once "no_again_convert_mp3" is set.
					String fileName = path.substring(path.lastIndexOf("/")+1);
					String dest = prefs.getString("convert.folder", AppConfig.storageRoot + "/MediaConverter/");
					if (!dest.endsWith("/")) {
						dest = dest + "/";
					}				
					dest += fileName.substring(0, fileName.lastIndexOf('.')) + ".mp3";
					boolean nomoreAsking = prefs.getBoolean("no_again_convert_mp3", false);
					if (nomoreAsking) {
						launchConverter();
					} else {
						StringBuilder builder = new StringBuilder();
						builder.append(getString(R.string.mp3conv_howto).replace("[PATH]", path));
						Dialog dialog = createInformDialog(getString(R.string.down_extract_audio), builder.toString());
						
						Button btn = (Button)dialog.findViewById(R.id.btn_infrom_btn1);
						btn.setText(R.string.w_convert);
						btn.setOnClickListener(new ConvertClickListener(this, dialog));
		
						btn = (Button)dialog.findViewById(R.id.btn_infrom_btn2);
						btn.setText(R.string.w_cancel);
						btn.setOnClickListener(new ConvertCancelListener(this, dialog));
						dialog.show();
					}
				}
			} catch (Exception ex) {
			}
		}
	}


	// Web cache, temp directory and cookies are cleared in separate try blocks, so one failure
	// does not stop the others.
	public final void clearCaches() {
		try {
			webView.clearCache(true);
		} catch (Exception e) {}
		try {
			SystemUtils.clearDirectory(this, (File) null);
		} catch (Exception e) {}
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {}
	}


	static void access$3700(MiteTra mate, MediaItem item, int playType) {
		mate.openFile(item, playType);
	}
	
	
	// Tries an external viewer first; when no activity accepts the file, video goes through the ad
	// slot to OpenFileTask and audio to the internal player.
	private void openFile(MediaItem updateItem, int playType) {
		try {
			mediaPlayerManager.pausePlayback();
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://"+updateItem.getFullPath()), (playType==0) ? "audio/mp3" : "video/*");
			startActivity(intent);
		} catch (Exception ex) {
			if (playType == 1) {
				adManager.runWhenSlotReady(new OpenFileTask(this, playType, updateItem));
			} else {
				mediaPlayerManager.play(playType, updateItem);
			}
		}
	}

	
	static void access$3800(MiteTra mate, String path) {
		mate.mediaPlayerManager.pausePlayback();
		String packageName;
		// Picks the first installed package from a fixed list, in order; with none installed it
		// opens market mode 0.
		if (SystemUtils.isPackageInstalled(mate, "com.bolero.soulmoviepro")) {
			packageName = "com.bolero.soulmoviepro";
		} else if (SystemUtils.isPackageInstalled(mate, "com.soludens.movieview")) {
			packageName = "com.soludens.movieview";
		} else if (SystemUtils.isPackageInstalled(mate, "com.mxtech.videoplayer.ad")) {
			packageName = "com.mxtech.videoplayer.ad";
		} else if (SystemUtils.isPackageInstalled(mate, "com.clov4r.android.nil")) {
			packageName = "com.clov4r.android.nil";
		} else {
			mate.openMarket(0);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://"+path);
		intent.setPackage(packageName);
		intent.setDataAndType(uri, "video/*");
		mate.startActivity(intent);
	}

	
	// Video with checked set goes through a one-time caption warning ("l_cap.c"); other video
	// waits for the ad slot; audio opens directly.
	protected final void playDownload(MediaItem updateItem, int playType) {
		try {
			if (playType == 1 && updateItem.checked) {
				if (!prefs.getBoolean("l_cap.c", false)) {
					runOnUiThread(new CaptionWarningRunnable(this, updateItem));
				} else {
					adManager.runWhenSlotReady(new CaptionPlayTask(this, updateItem));
				}
				
			} else if (playType == 1) {
				adManager.runWhenSlotReady(new ExternalPlayTask(this, updateItem, playType));
				
			} else {
				openFile(updateItem, playType);
			}
		} catch (Exception ex) {
			showToast(String.format(getString(R.string.com_err_play2), ex.toString()), -1);
		}
	}
	
	
	static ArrayList access$3900(VideoInfo info) {
		return buildMediaItemList(info);
	}
	
	
	// Returns the related list itself when present, not a copy, or a new single-element list
	// holding the info.
	private static ArrayList<VideoInfo> buildMediaItemList(VideoInfo videoInfo) {
		ArrayList<VideoInfo> itemList = null;
		if (videoInfo.related == null) {
			itemList = new ArrayList<VideoInfo>();
			itemList.add(videoInfo);
		} else {
			itemList = videoInfo.related;
		}
		return itemList;
	}
	
	
	protected final void playItem(MediaItem updateItem, int playType) {
		try {
			// External playback is used when the internal player is off or a checked video needs
			// captions; .flv files warn first unless disabled or on the store whose value is
			// "amazon".
			if (!useInternalPlayer || (playType==1 && updateItem.checked)) {
				String filename = updateItem.getFullPath();
				if (filename.endsWith(".flv") && !prefs.getBoolean("no_again_warning_flv", false) && !AppConfig.store.equals("amazon")) {
					runOnUiThread(new FlvWarningRunnable(this, updateItem, playType));
				} else {
					playDownload(updateItem, playType);
				}
			} else if (playType == 1) {
				adManager.runWhenSlotReady(new InternalPlayTask(this, playType, updateItem));
			} else {
				mediaPlayerManager.play(playType, updateItem);
			}
			
		} catch (Exception ex) {
			showToast(String.format(getString(R.string.com_err_play2), updateItem.getFullPath()), -1);
		}
	}
	
	// Ignores null or empty lists; PlayListTask runs when the ad slot is ready.
	protected final void playList(ArrayList<VideoInfo> itemList, int formatCode) {
		if (itemList == null || itemList.size() == 0) {
			return;
		}
		adManager.runWhenSlotReady(new PlayListTask(this, itemList, formatCode));
	}
	
	
	static void access$4000(MiteTra mate, ArrayList<VideoInfo> itemList, int formatCode) {
		mate.playListChecked(itemList, formatCode);
	}
	
	
	private void playListChecked(ArrayList<VideoInfo> itemList, int formatCode) {
		// Format codes 22, 35 and 37 need the warning confirmed under
		// "vplayer_warn_hd_stream_checked"; every other code plays at once.
		if ((formatCode != 22 && formatCode != 35 && formatCode != 37) || prefs.getBoolean("vplayer_warn_hd_stream_checked", false)) {
			playList(itemList, formatCode);
		} else {
			runOnUiThread(new HdStreamWarningRunnable(this, itemList, formatCode));
		}
	}
	
	
	public final void requestPlayList(ArrayList<VideoInfo> itemList, int formatCode) {
		// The player intro is shown until "l_ui.iplay.c" is set.
		if (!prefs.getBoolean("l_ui.iplay.c", false)) {
			runOnUiThread(new PlayerIntroRunnable(this, itemList, formatCode));
		} else {
			playListChecked(itemList, formatCode);
		}
	}
	
	
	public final void showAlert(String message) {
		runOnUiThread(new AlertRunnable(this, message));
	}


	@Override
	protected void onDestroy() {
		// Set first so broadcast, JavaScript and download callbacks arriving during teardown
		// return early.
		destroyed = true;
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("onDestroy", null);
		}
		
		try {
			SystemUtils.clearDirectory(this, (File) null);
		} catch (Exception e1) {
		}
		// The player is released before the big cleanup; mediaPlayerManager.release runs later
		// inside it.
		mediaPlayerManager.releasePlayer();
		
		try {
			// 완료가 되건 안되건 서비스 종료를 호출한다.
			if (serviceBound) {
				// Service callbacks are detached before unbinding, so the service stops calling
				// into this activity.
				downloadService.detach();
				downloadService.setLinkResolver((VideoLoader)null);
				downloadService.setActivity((MiteTra)null);
				serviceBound = false;
				unbindService(serviceConnection);
			}
			SystemUtils.releaseViewTree(getWindow().getDecorView());
			webView.clearView();
			webView.clearCache(true);
			try {
				ReflectionUtils.invokeNoArgMethod(webView, "freeMemory");
			} catch (Exception ex) {
			}
			webView.destroy();
			webView = null;
			scrollView.release();
			scrollView = null;
			if (this.adManager != null) {
				this.adManager.onDestroy();
			}
			this.adManager = null;
			listView.setOnItemClickListener(null);
			listView.destroyDrawingCache();
			listView.setAdapter(null);
			listView = null;
			setTitle(null);
			progressBar = null;
			handler = null;
			downloadHelper.release();
			downloadHelper = null;
			menuHelper.release();
			menuHelper = null;
			this.tracker = null;
			if (videoListAdapter != null) {
				videoListAdapter.release();
			}
			videoListAdapter = null;
			if (downloadService != null) {
				downloadService.detach();
				downloadService = null;
			}
			serviceConnection = null;
			linkResolver.destroy();
			linkResolver = null;
			if (playlistHelper!=null) {
				playlistHelper.release();
				playlistHelper = null;
			}
			itemClickListener.release();
			itemClickListener = null;
			mediaPlayerManager.release();
			mediaPlayerManager = null;
			mainLayout = null;
			fullscreenHelper.release();
			fullscreenHelper = null;
			overlayHelper.release();
			prefs = null;
			setIntent(null);
			System.gc();
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}

		// Runs even when cleanup threw, because the exception is caught and logged above.
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("onPause", null);
		}
		resumed = false;
		if (adManager != null) {
			adManager.onPause();
		}
		// Pauses the web view and the visible video; the list's reload task stops while paused.
		ReflectionUtils.pauseWebView(webView);
		mediaPlayerManager.pauseIfPlaying();
		if (videoListAdapter != null) {
			videoListAdapter.stopReloadTask();
		}
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("onResume", null);
		}
		ReflectionUtils.resumeWebView(webView);
		if (adManager != null) {
			adManager.onResume();
		}
		// Video still covering the screen keeps the ad paused after adManager.onResume.
		if (mediaPlayerManager.isVideoShowing()) {
			adManager.pauseCurrentAd();
		}
		if (webView!=null) {
			// Returning to a blank page steps back to the previous page.
			if ("about:blank".equals(webView.getUrl())) {
				webView.goBack();
			}
		}
		if (videoListAdapter != null) {
			videoListAdapter.startReloadTimer();
		}
		if (tracker!=null) {
			// A stored package name starts AdInstallCheckThread to check whether it was installed.
			String pkg = prefs.getString("l_check_ad_install", ""); 
			if (!"".equals(pkg)) {
				new AdInstallCheckThread(this, pkg).start();
			}
		}
		super.onResume();
	}


	@Override
	protected void onPostResume() {
		// resumed turns true only here, after onResume, so isInBackground stays true until the
		// window is back.
		resumed = true;
		super.onPostResume();
	}


	@Override
	protected void onRestart() {
		super.onStart();
	}
	
	
	@Override
	protected void onStop() {
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("onStop", null);
		}
		String url;
		// Saves the current URL, with "/#/" turned into "/", as the last URL, or an empty string
		// when urlCleared is set, and posts BackgroundReleaseRunnable 240000 ms (4 minutes) later.
		if (webView!=null && webView.getUrl()!=null && prefs!=null) {
			webView.stopLoading();
			url = webView.getUrl().replace("/#/", "/");
			
			// 마지막 접속한 url에 대해서 저장
			SharedPreferences.Editor editor = prefs.edit();
			if (urlCleared) {
				editor.putString("l_last_url", "");
			} else {
				editor.putString("l_last_url", url);
			}
			editor.commit();

			// 4분 후에 실행되도록 예약한다.
			handler.postDelayed(new BackgroundReleaseRunnable(this), 240000);
			System.gc();
		}
		super.onStop();
	}
	


	@Override
	protected void onSaveInstanceState(Bundle outState) { 
	    super.onSaveInstanceState(outState); 
	    // The web view's history goes into the same bundle.
	    webView.saveState(outState);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		
		// Menu toggles the menu, Back runs handleBackPress, and other keys go to the media-key
		// handler before the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (menuHelper.isShowing()) {
				menuHelper.hide();
			} else {
				MenuHelper.access$600(menuHelper);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			break;
		default:
			if (mediaPlayerManager != null && mediaPlayerManager.handleMediaKey(keyCode, event)) {
				break;
			}
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	
	@Override
	public boolean onSearchRequested() {
		webView.getUrl();
		String currentQuery = "";
		try {
			// Pre-fills the search box with the decoded "q" parameter of the current URL; any
			// failure leaves it empty.
			currentQuery = URLDecoder.decode(WebUtils.getQueryParam(webView.getUrl(), "q"));
		} catch (Exception ex) {
		}
		startSearch(currentQuery, true, null, false);
		return false;
	}


	final void handleBackPress() {
		if (destroyed) {
			return;
		}
		// Closes the topmost layer in order: video, attached control panel, download panel, help
		// overlay, menu, fullscreen panel; only then does it leave browser fullscreen, go back in
		// web history, or ask to exit.
		if (mediaPlayerManager.videoLayout.getVisibility()==View.VISIBLE) {
			mediaPlayerManager.stopPlayback();
			
		} else if (mediaPlayerManager.playerLayout.getChildCount()!=0) {
			// While audio plays, Back only hides the controls; otherwise the whole player panel
			// goes.
			if (mediaPlayerManager.player!=null && mediaPlayerManager.player.isPlaybackActive()) {
				mediaPlayerManager.hideControls();
			} else {
				mediaPlayerManager.hidePlayer();
			}
			
		} else if (downloadHelper.isShowing()) {
			downloadHelper.hide();
				
		} else if (overlayLayout.getChildCount() != 0) {
			overlayLayout.removeAllViews();
			overlayLayout.setVisibility(View.GONE);
				
		} else if (menuHelper.isShowing()) {
			menuHelper.hide();
				
		} else if (fullscreenHelper.panel.getVisibility()==View.VISIBLE) {
			fullscreenHelper.hide();
				
		} else if (!exitDialogShown) {
			// On the list page Back returns to the browser page instead of exiting.
			if (HScrollView.isFirstPage()) {
				if (webView.isFullscreen()) {
					webView.exitFullscreen();
				} else if (!webView.goBackInHistory()) {
					confirmExit();
				}
			} else if (!HScrollView.isFirstPage()) {
				scrollView.scrollToPage(0);
			}
		}
	}


	public final boolean isInBackground() {
		return !resumed;
	}


	public static boolean isFirstPage() {
		return HScrollView.isFirstPage();
	}


	/** Search suggestions: web completions while the browser page shows, downloaded files on the list page. */
	public static boolean v1() {
		return isFirstPage();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the activity intent, then handles the new one later on the handler.
		setIntent(intent);
		handler.post(new NewIntentRunnable(this, intent));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		// Page sizes, ad banner and video surface are recalculated for the new configuration.
		scrollView.updateSizes(this);
					
		// 광고를 동조한다.
		if (this.adManager != null) {
			adManager.loadBannerSizeSetting();
		}
		
		if (playlistHelper!=null) {
			playlistHelper.onConfigurationChanged(newConfig);
		}
		if (mediaPlayerManager!=null) {
			mediaPlayerManager.fitVideoSize();
		}
	}
	
	
	final void resetWebView() {
		runOnUiThread(new ResetWebViewRunnable(this));
	}

	static void access$4300(MiteTra mate, String newPath) {
		// Switches to the list page, then adds newPath on AddFolderThread behind a progress dialog
		// unless it equals the current video folder.
		if (HScrollView.getCurrentPage() == 0) {
			mate.scrollView.scrollToPage(1);
		}
		String prevPath = mate.prefs.getString("pref_folder", AppConfig.storageRoot + "/Video");
		if (newPath!=null && !newPath.equals(prevPath)) { 
			mate.showProgress(String.format(mate.getString(R.string.dnlist_adding_folder), newPath), false, false);
			new AddFolderThread(mate, newPath).start(); 
		} 
	}
		
	final void confirmExit() {
		exitDialogShown = true;
		int confirmMessage;
		int positiveButtonLabel;
		int negativeButtonLabel;
		final boolean isCloseAll;
		// While downloads run, the dialog offers pause or keep going, and isCloseAll tells the
		// listeners which case applies.
		if ((downloadService != null) && downloadService.isDownloading()) {	
			confirmMessage = R.string.com_ask_bf_exit;
			positiveButtonLabel = R.string.w_pause;
			negativeButtonLabel = R.string.w_keep_on;
			isCloseAll = true;
		} else {
			confirmMessage = R.string.com_ask_exit;
			positiveButtonLabel = R.string.w_yes;
			negativeButtonLabel = R.string.w_no;
			isCloseAll = false;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(MiteTra.this);
		builder.setMessage(confirmMessage)
				.setCancelable(true)
				.setPositiveButton(positiveButtonLabel, new ExitConfirmListener(this, isCloseAll))
				.setNegativeButton(negativeButtonLabel, new ExitCancelListener(this, isCloseAll))
				.setOnCancelListener(new ExitDialogCancelListener(this));
		builder.show();
	}
	

	public final void checkUpdates() {
		new UpdateCheckThread(this).start();
	}

	
	static Dialog access$4500(MiteTra mate, String title, String caption) {
		return mate.createInformDialog(title, caption);
	}

	
	// Each caption line is HTML-parsed on its own, and its plain text is joined with newlines; the
	// final newline is cut off.
	private Dialog createInformDialog(String title, String caption) {
		final Dialog dlg = new Dialog(this);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlg.getWindow().setFlags( 
				WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dlg.setCancelable(true);
		dlg.setContentView(R.layout.dlg_inform);
		
		TextView tv = (TextView)dlg.findViewById(R.id.w_notice_cap);
		tv.setText(Html.fromHtml(title));
		
		String[] lines = caption.split("\n");
		String message = "";
		for (String line : lines) {
			message = String.format("%s%s\n", message, Html.fromHtml(line));
		}
		tv = (TextView)dlg.findViewById(R.id.tv_infrom);
		tv.setText(message.substring(0, message.length()-1));
		return dlg;
	}

	
	static Dialog access$4600(MiteTra mate, int messageId) {
		return mate.createInformDialog(mate.getString(R.string.w_warning_cap), mate.getString(messageId));
	}

	
	static Dialog access$4700(MiteTra mate, ArrayList<String> elements, String header, String title, int titleResId) {
		return mate.createListDialog(elements, header, title, titleResId, R.layout.dlg_list_chooser_item);
	}

	
	// A null header shows the no-title string and a null caption hides the description; text that
	// fails HTML parsing is shown raw.
	final Dialog createListDialog(ArrayList<String> elements, String header, String caption, int layoutResId, int listViewLayoutId) {
		final Dialog dlg = new Dialog(this);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlg.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dlg.setCancelable(true);
		dlg.setContentView(layoutResId);

		TextView textView = (TextView) dlg.findViewById(R.id.list_title);
		if (header == null) {
			textView.setText(R.string.parser_no_title);
		} else {
			try {
				textView.setText(Html.fromHtml(header));
			} catch (Throwable th) {
				textView.setText(header);
			}
		}
		textView = (TextView) dlg.findViewById(R.id.list_desc);
		if (caption == null) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			try {
				textView.setText(Html.fromHtml(caption));
			} catch (Exception ex) {
				textView.setText(caption);
			}
		}

		ItemAdapter<String> listAdapter = new ItemAdapter<String>(this, listViewLayoutId, elements);

		ListView listView = (ListView) dlg.findViewById(R.id.list_list);
		listView.setAdapter(listAdapter);

		Button btn = (Button) dlg.findViewById(R.id.list_btn_1);
		btn.setOnClickListener(new DialogCloseListener(this, dlg));
		SystemUtils.adjustListView(listView);
		return dlg;
	}


	/**
	 * 홈페이지로 이동한다.
	 */
	static void access$4800(MiteTra mate) {
		// Offline mode opens the bundled page; otherwise the home of the current page's site
		// opens.
		String url;
		if (mate.prefs.getBoolean("pref_offline_home", false)) {
			mate.webView.loadUrl("file:///android_asset/index.html");
		} else {
			url = SiteRegistry.buildUrlFromUrl(mate.webView.getUrl(), 1, null);
			mate.webView.loadUrl(url);
		}
	}


	// The dialog is stored before show; determinable selects a horizontal bar, otherwise an
	// indeterminate spinner.
	public final void showProgress(String message, boolean cancelable, boolean determinable) {
		try {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancelable);
			if (determinable) {
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
				progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));
			} else {
				progressDialog.setIndeterminate(true);
			}
			progressDialog.setOnCancelListener(new ProgressCancelListener(this));
			progressDialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	protected final void refreshList() {
		if (handler != null) {
			handler.clearMessage(1002);
		}
	}
	
	
	public final void shareItem(int linkId, String title) {
		// The share arrays are parallel and indexed by linkId; entry 0 needs a video on the
		// current page, and its [URL] and [TITLE] placeholders are filled in.
		String service = getResources().getStringArray(R.array.share)[linkId];
		String cap = getResources().getStringArray(R.array.share_subject)[linkId];
		String message = getResources().getStringArray(R.array.share_text)[linkId];
		String url = getResources().getStringArray(R.array.share_footer)[linkId];
		
		if (linkId==0) {
			VideoInfo info = linkResolver.getCurrentVideo();
			if (info!=null && info.videoId!=null) {
				message = message.replace("[URL]", VideoLoader.getUrlString(info)).replace("[TITLE]", title);
			} else {
				showToast(R.string.share_not_video_page);
				return;
			}
		}
		
		final EditText input = new EditText(MiteTra.this);
		input.setText(String.format("%s\n%s", cap, message));
		
		new AlertDialog.Builder(MiteTra.this)
		    .setTitle(getResources().getStringArray(R.array.share)[linkId])
		    .setView(input)
		    .setPositiveButton(R.string.w_submit, new ShareSubmitListener(this, input, url, service))
		    .setNegativeButton(R.string.w_cancel, new ShareCancelListener(this))
		    .show();
	}


	protected final void showNotice() {
		runOnUiThread(new NoticeRunnable(this));
	}


	protected final void installAd(String info) {
		// Info has the form "crossId;url[;pkg[;type]]"; dismissed ids and ids that resolve outside
		// the ad folder are skipped.
		StringTokenizer tookenizer = new StringTokenizer(info, ";");
		final String crossId = tookenizer.nextToken();
		
		// 사용자가 삭제하지 않는 이상 이 광고에 대한 재표시를 하지 않는다.
		if (prefs.getBoolean("l_nomore_"+crossId, false)) {
			return;
		}
		if (!isAdEntryPath(crossId)) {
			return;
		}
		
		final String url = tookenizer.nextToken();
		final String zipName = String.format("%s/.mitetra/ad/%s.zip", AppConfig.storageRoot, crossId);
		String pkg = null;

		// 만일 pkg 정보가 있다면 이 값도 파싱을 한다.
		if (tookenizer.hasMoreTokens()) {
			// When a package is given and already installed, nothing is downloaded.
			pkg = tookenizer.nextToken();
			// pkg가 있고 pkg 패키지가 이미 설치되어있다면 여기에서 종료한다.
			if (SystemUtils.isPackageInstalled(this, pkg)) {
				return;
			}
		}
		
		int type = 0;
		try {
			// A missing or non-numeric type means 0.
			type = tookenizer.hasMoreTokens() ? Integer.parseInt(tookenizer.nextToken()) : 0;
		} catch (Exception e) {
		}
		 
		
		try {
			File zip = FileUtils.touchFile(zipName);
			HttpFetcher downloader = HttpFetcher.createForTypeWithAgent(1, null);
			// The archive is downloaded only when no file is there yet; an unzip failure deletes
			// it, downloads it again and retries once.
			if (!zip.exists() || !zip.isFile()) { 
				downloader.downloadToFile(url, zip);
			} 
			try {
				FileUtils.unzip(zip);
			} catch (Exception e2) {
				zip.delete();
				downloader.downloadToFile(url, zip);
				FileUtils.unzip(zip);
			}
			// The ad is shown only when the unpacked folder has an index.html.
			File file = new File(String.format("%s/.mitetra/ad/%s/index.html", AppConfig.storageRoot, crossId));
			if (file.exists()) {
				showAd(crossId, pkg, null, null, null, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	protected final void showAdMessage(String info) {
		try {
			// Info has the form "crossId;tagline[;title[;desc[;pkg[;type]]]]"; any parse error is
			// printed and nothing is shown.
			StringTokenizer tookenizer = new StringTokenizer(info, ";");
			
			final String crossId = tookenizer.nextToken();
			
			// 사용자가 삭제하지 않는 이상 이 광고에 대한 재표시를 하지 않는다.
			if (prefs.getBoolean("l_nomore_"+crossId, false)) {
				return;
			}
			String tagline = tookenizer.nextToken();
			tagline = replaceTokens(tagline);
			String title = tookenizer.hasMoreTokens() ? tookenizer.nextToken() : null;
			String desc = tookenizer.hasMoreTokens() ? tookenizer.nextToken() : null;
			String pkg = null;
			// 만일 pkg 정보가 있다면 이 값도 파싱을 한다.
			if (tookenizer.hasMoreTokens()) {
				pkg = tookenizer.nextToken();
			}
			int type = tookenizer.hasMoreTokens() ? Integer.parseInt(tookenizer.nextToken()) : 0;
			showAd(crossId, pkg, tagline, title, desc, type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	// Fills placeholders in tagline; with an English locale "lang=<L>&sdk=<S>" becomes
	// "lang=en&sdk=" plus the SDK level. A missing language falls back to "en".
	public final String replaceTokens(String tagline) {
		String locale;
		Locale l = getResources().getConfiguration().locale;
		if (l!=null && l.getLanguage()!=null) {
			locale = l.getLanguage();
		} else {
			locale = "en";
		}
		String key = tagline.replace("<UUID>", SystemUtils.getUuid(this)).
		replace("<L>", locale).
		replace("<C>", CountryUtils.getCountryCode2(this)).
		replace("<M>", Build.MODEL).
		replace("<S>", String.valueOf(Build.VERSION.SDK_INT)).
		replace("<P>", this.getPackageName()).
		replace("<VC>", AppConfig.versionCodeName);
		return key;
	}


	static void access$4900(MiteTra mate) {
		mate.runOnUiThread(new UiUpdateRunnable(mate));
	}

	
	private void showAd(String crossId, String pkg, String tagline, String title, String desc, int type) {
		runOnUiThread(new AdDisplayRunnable(this, type, crossId, tagline, title, desc, pkg));
	}


	static void access$5000(MiteTra mate, String crossId) {
		// Marks the ad as dismissed, then deletes its archive and folder only when the id stays
		// inside the ad folder.
		mate.prefs.edit().putBoolean("l_nomore_"+crossId, true).commit();
		try {
			if (isAdEntryPath(crossId)) {
				new File(String.format("%s/.mitetra/ad/%s.zip", AppConfig.storageRoot, crossId)).delete();
				FileUtils.deleteRecursively(new File(String.format("%s/.mitetra/ad/%s", AppConfig.storageRoot, crossId)));
			}
		} catch (Exception e) {
		}
	}


	// Both paths are made canonical and must start with the ad folder plus a separator, so an id
	// such as "../x" is refused; an IOException also refuses.
	private static boolean isAdEntryPath(String crossId) {
		try {
			String base = new File(AppConfig.storageRoot + "/.mitetra/ad").getCanonicalPath() + File.separator;
			String zipPath = new File(String.format("%s/.mitetra/ad/%s.zip", AppConfig.storageRoot, crossId)).getCanonicalPath();
			String dirPath = new File(String.format("%s/.mitetra/ad/%s", AppConfig.storageRoot, crossId)).getCanonicalPath();
			return zipPath.startsWith(base) && dirPath.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}


	public final void runWebRequest(VideoInfo info, int formatCode) {
		// A new request replaces the old one and receives an empty result at once; the page's
		// later callback through window.mitetra.a with token 2 supplies the real content.
		playRequest = new PlayRequest(this, info, formatCode);
		playRequest.onResult("");
		
		webView.loadUrl("javascript:window.mitetra.a(2, [(typeof tgetT != 'undefined')?tgetT():'']);");
	}
	
	public final void deliverResult(String content) {
		// Results that arrive with no pending request are dropped.
		if (playRequest!=null) {
			playRequest.onResult(content);
		}
	}

	

    // Synchronized so service threads deliver events one at a time. It is ignored while finishing
    // or without a service. An invalid session whose id is not among the service's ids resets the
    // browser, flushes analytics and ends the process.
    @Override
    public final synchronized void onDownloadEvent(int what, MediaItem payload, Bundle extra) {
    	if (isFinishing() || downloadService == null) {
			return;
		}
		if (!sessionValid && downloadService.sessionIds != null) {
			boolean reconn = true;
			for (int aidx=0; aidx<downloadService.sessionIds.length; aidx++) {
				if (downloadService.sessionIds[aidx] - sessionId == 0) {
					sessionValid = true;
					reconn = false;
					break;
				}
			}
			if (reconn) {
				resetWebView();
				if (tracker!=null) {
					tracker.flush();
					tracker.stop();
				}
				unregisterReceiver(mediaPlayerManager);
				System.exit(0);
			}
		}
    	
		switch (what) {
		// Codes 1 to 4 insert, update, remove, and remove by "idx" on the list adapter; code 0
		// goes to ServiceEventRunnable and code 5 reports progress.
		case 0:
			runOnUiThread(new ServiceEventRunnable(this, payload, extra));
			break;
			
		case 1: 
			videoListAdapter.insert(payload, 0);
			break;
			
		case 2: 
			videoListAdapter.update(payload);
			break;
			
		case 3:
			videoListAdapter.remove(payload);
			break;

		case 4:
			int itemIdx = extra.getInt("idx", -1);
			videoListAdapter.removeAt(itemIdx);
			break;

		case 5:
			if (!destroyed) {
				// Progress refreshes are throttled to one a second: an event at t=10000 ms sets
				// the next allowed time to 11000, and events before that skip the refresh.
				if (this.nextProgressUpdate < System.currentTimeMillis()) {
					this.nextProgressUpdate = System.currentTimeMillis() + 1000L;
					runOnUiThread(new ProgressUpdateRunnable(this));
				}
				if (payload!=null) {
					if (payload.sourceType == 1) {
						runOnUiThread(new DownloadCompletedRunnable(this));
						showToast(getString(R.string.w_completed) + "\n : " + payload.getFullPath(), 17);
					} else if (payload.sourceType == 8 && !downloadService.suspended.contains(payload)) {
						// A sourceType 8 item not held in suspended is handed to the converter
						// with column 4 of its format row, and the service starts post-processing.
						runOnUiThread(new PostProcessRunnable(this));
						int[] t_code = VideoLoader.findFormatRow(payload.priority);
						payload.sourceType = 8;
						payload.tag = getString(R.string.downloader_postprocessing);
						MediaConverter.launchConverterWithListener(this, t_code[4], payload, new ResultIntentListener(this, t_code[4], payload));
						downloadService.startPostProcess(payload);
					}
				}
			}
			break;
			
		default:
		}
    }

	
	public final void confirmDelete(MediaItem curItem) {
		new AlertDialog.Builder(this)
			.setTitle(R.string.w_warning_cap)
			.setMessage(getString(R.string.com_warn_save_to_ext) + '\n' + String.format(getString(R.string.com_warn_will_be_deleted), ".../Android/data/"+getPackageName()))
			.setCancelable(true) 
			.setPositiveButton(android.R.string.ok, new ExternalSaveConfirmListener(this, curItem))
			.setNegativeButton(android.R.string.cancel, new ExternalSaveCancelListener(this)).show();
	}


	// The default subfolder follows the item's extension; the last argument is true only before
	// KitKat.
	public final void showFolderDialog(MediaItem curItem) {
		FolderChooserDialog dlg = new FolderChooserDialog(MiteTra.this, 
				getString(R.string.dnlist_add_folder), 
				curItem.folder, 
				MediaItem.isAudioExtension(curItem.getExtension()) ? "/mp3" : "/Video", 
				android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT);
		dlg.setOnDismissListener(new FolderDialogDismissListener(this, curItem, dlg)); 
		SystemUtils.showSafely(dlg);
	}


	public final void showConfirm(int dialogText, final Runnable post) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(SystemUtils.getDialogContext(this))
	    .setMessage(dialogText)
	    .setPositiveButton(android.R.string.ok, new ConfirmListener(this, post));
		
		builder.show();
	}

	public final void postRefresh() {
		runOnUiThread(new RefreshRunnable(this));
	}


	// Any touch on the browser or list hides open player controls and the menu; returning false
	// lets the view still handle the touch.
	@Override
	public boolean onTouch(View webView, MotionEvent e) {
		if (mediaPlayerManager!=null && mediaPlayerManager.controlsVisible) {
			mediaPlayerManager.hidePlayer();
		}
		if (menuHelper!=null && menuHelper.isShowing()) {
			menuHelper.hide();
		}
		return false;
	}

	
	@Override
	public void onLowMemory() {
		if (AppConfig.trackEvents) {
			AnalyticsTracker.log("lowMemory", null);
		}
	    super.onLowMemory();
	}
	
	
	// Runs the intent later on the handler, through ExternalIntentRunnable.
	protected final void postIntent(Intent intent) {
		handler.post(new ExternalIntentRunnable(this, intent));
	}

	
	// Page callbacks are handled on the handler; after onDestroy sets the handler to null they are
	// dropped.
	@Override
	public void onJavaScript(int tokenId, String[] arguments) {
		final int tid = tokenId;
		final String[] args = arguments;
		if (handler!=null) {
			handler.post(new JavaScriptRunnable(this, tid, args));
		}
	}	
}
