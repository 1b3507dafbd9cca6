/*
 * Covers the main screen's jobs, one per test: analysing a link and downloading the chosen format,
 * per-page video detection in the web view client, page scans, HLS analysis, resuming waiting
 * downloads, sharing, folders, the item long-press menu, back-key layering and exit, update
 * checks, ad installs and messages, search and cache clearing. Tests that use the network call
 * serve, one local server that returns a fixed body and counts hits. Work done on background
 * threads posts to the main looper, so await idles the looper while polling, and click runs a
 * dialog button's handler before returning.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import model.MediaItem;
import model.VideoInfo;

/**
 * The main screen's menu, list and dialog jobs (share, folder, exit, update check, cross-promotion,
 * cache), each through MiteTra's own path.
 */
@RunWith(RobolectricTestRunner.class)
public class MiteTraJobsTest {
    private HttpServer server;
    /**
     * Number of requests served; written on the server thread and reset by a test before it checks
     * that no request was made.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Path of the latest request; volatile because the server thread writes it while the test
     * thread reads it.
     */
    private volatile String lastPath;
    /**
     * Holds the exit test's slow answer open; counted down in stop so that handler always ends.
     */
    private final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);

    /** A local server answering every request with the body; it counts the requests. */
    private String serve(final byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            lastPath = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Returns only host:port; tests build URLs from it or store it as AppConfig.siteHost.
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        release.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 s, before the final assert fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks a button of the latest dialog; its handler runs on the main looper. */
    private static void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String label(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).getText().toString();
    }

    @Test
    public void videoLinkIsAnalysedOfferedAndDownloaded() throws Exception {
        String host = serve("0123456789".getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://" + host + "/clip.mp4"));
        final MiteTra mate = MiteTraStartTest.start(view, "home.mp4");
        // Fixed free-space numbers for the storage root, so the download's space check reads them.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConfig.storageRoot, 1000, 1000, 1000);

        // The analysis runs off the main thread; its format dialog shows once it ends.
        await(() -> mate.downloadHelper.isShowing());
        ListView formats = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_list);
        formats.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // Two rows: home.mp4 from the start plus the new download at the top, whose file must
        // reach the 10-byte body.
        await(() -> mate.listView.getAdapter().getCount() == 2
                && new File(((MediaItem) mate.listView.getAdapter().getItem(0)).getFullPath()).length() == 10);
        // the link has no title: the file is named as the screen shows it
        assertEquals("(no title).mp4", ((MediaItem) mate.listView.getAdapter().getItem(0)).fileName);
    }

    @Test
    public void eachPageOffersItsOwnVideoWithoutBeingAskedForAgain() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        WebViewClient client = shadowOf(mate.webView).getWebViewClient();
        // loaded is the start page; the client is driven by hand, and the shadow WebView fetches
        // nothing from these URLs.
        String loaded = shadowOf(mate.webView).getLastLoadedUrl(), site = "http://127.0.0.1:9/";

        // a link to a page with a video: the engine starts the page, loads its resources and ends it
        client.onPageStarted(mate.webView, site + "clip.html", null);
        // Starting a page through a plain link loads nothing new.
        assertEquals(loaded, shadowOf(mate.webView).getLastLoadedUrl());
        client.onLoadResource(mate.webView, site + "player.json");
        // Of the two resources only the .mp4 becomes the current video, even though the .json came
        // first.
        client.onLoadResource(mate.webView, site + "clip.mp4");
        client.onPageFinished(mate.webView, site + "clip.html");
        assertEquals(site + "clip.mp4", mate.linkResolver.getCurrentVideo().videoId);

        // the next page offers no video until its HLS playlist loads
        client.onPageStarted(mate.webView, site + "live.html", null);
        // A new page drops the previous page's video until a video resource of its own loads.
        assertNull(mate.linkResolver.getCurrentVideo());
        client.onLoadResource(mate.webView, site + "live/master.m3u8");
        assertEquals(site + "live/master.m3u8", mate.linkResolver.getCurrentVideo().videoId);

        // a page that fails is told and not reopened at the next start; a page that closes itself goes back
        client.onReceivedError(mate.webView, -2, "net::ERR_NAME_NOT_RESOLVED", site + "gone.html");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("net::ERR_NAME_NOT_RESOLVED"));
        // After the error, onStop stores an empty l_last_url, so the failed page is not reopened.
        mate.onStop();
        assertEquals("", mate.prefs.getString("l_last_url", null));
        shadowOf(mate.webView).setCanGoBack(true);
        // With history present, a page that closes its window makes the view go back once.
        shadowOf(mate.webView).getWebChromeClient().onCloseWindow(mate.webView);
        assertEquals(1, shadowOf(mate.webView).getGoBackInvocations());

        // a site read in its desktop form: entering it turns the desktop mode on, leaving it turns it off
        String agent = mate.webView.getSettings().getUserAgentString();
        // Entering this site turns desktop mode on and sets a user agent containing "Windows".
        client.onPageStarted(mate.webView, "https://www.youku.com/", null);
        assertTrue(AppConfig.desktopMode);
        assertTrue(mate.webView.getSettings().getUserAgentString().contains("Windows"));
        client.onPageStarted(mate.webView, site + "next.html", null);
        assertFalse(AppConfig.desktopMode);
        assertEquals(agent, mate.webView.getSettings().getUserAgentString());
        // Leaving desktop mode restores the saved agent and loads next.html again with it.
        assertEquals(site + "next.html", shadowOf(mate.webView).getLastLoadedUrl());
    }

    /** A page was opened, and its scan names the src of its <video> and the page's title. */
    private static void pageScan(MiteTra mate, String page, String src, String title) {
        // Loads and starts the page, then hands onJavaScript code 0 with src and title, as a page
        // scan reports them.
        mate.webView.loadUrl(page);
        shadowOf(mate.webView).getWebViewClient().onPageStarted(mate.webView, page, null);
        mate.onJavaScript(0, new String[] {src, title});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageVideoIsDownloadedUnderThePageTitle() throws Exception {
        String host = serve("0123456789".getBytes());
        final MiteTra mate = MiteTraStartTest.start();
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConfig.storageRoot, 1000, 1000, 1000);
        // The src ../media/holiday.mp4, relative to /trips/page.html, resolves to
        // /media/holiday.mp4, which lastPath confirms below.
        pageScan(mate, "http://" + host + "/trips/page.html", "../media/holiday.mp4", "Holiday");

        mate.findViewById(R.id.menu_download).performClick();
        await(() -> mate.downloadHelper.isShowing());
        ListView formats = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_list);
        formats.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The file is named after the page title, not after the video's own file name.
        final File file = new File(AppConfig.storageRoot, "Video/Holiday.mp4");
        await(() -> file.length() == 10);
        assertEquals("/media/holiday.mp4", lastPath);
    }

    @Test
    public void hlsSourceOfThePageIsAnalysed() throws Exception {
        String host = serve("#EXTM3U\n#EXTINF:4,\na.ts\n".getBytes());
        final MiteTra mate = MiteTraStartTest.start();
        pageScan(mate, "http://" + host + "/talks/talk.html", "master.m3u8", ""); // an untitled page

        mate.analyzeVideo(null);

        await(() -> mate.downloadHelper.isShowing());
        // The HLS source is listed as format 90001, its URL being master.m3u8 resolved against
        // /talks/talk.html.
        assertNotNull(mate.downloadHelper.info.getFormat(90001));
        assertEquals("http://" + host + "/talks/master.m3u8", mate.downloadHelper.info.getFormat(90001).url);
        assertNull(mate.downloadHelper.info.title); // so its download takes the "(no title)" name
    }

    @Test
    public void waitingDownloadsAreAnalysedAgainAndResumed() throws Exception {
        String host = serve("0123456789".getBytes());
        final MiteTra mate = MiteTraStartTest.start("home.mp4");
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConfig.storageRoot, 1000, 1000, 1000);
        // A video with a direct URL, asked for as format 90000, paused at once so it sits among
        // the waiting downloads.
        VideoInfo video = new VideoInfo(0, "http://" + host + "/later.mp4");
        final MediaItem item = mate.downloadService.addDownload(video, AppConfig.storageRoot + "/Video/later.mp4", 90000);
        mate.downloadService.pauseItem(item);

        // The paused item is analysed again and resumed, ending with the 10-byte body and state 1.
        mate.analyzeWaitingDownloads();

        await(() -> new File(item.getFullPath()).length() == 10 && item.sourceType == 1);
    }

    @Test
    public void shareSendsTheVideoUrlAndTitle() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        // The scan reports a watch page URL; the share text must carry the given title and the
        // short link built from its 11-character id.
        mate.onJavaScript(0, new String[] {"https://m.youtube.com/watch?v=abcdefghijk", "12"});
        ShadowLooper.idleMainLooper();

        mate.shareItem(0, "My clip");
        click(DialogInterface.BUTTON_POSITIVE);

        // The started activity is a chooser that wraps the send intent.
        Intent chooser = shadowOf(mate).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("My clip"));
        assertTrue(text.contains("https://youtu.be/abcdefghijk"));
    }

    @Test
    public void shareOnAPageWithoutVideoOnlyTells() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        Dialog before = ShadowDialog.getLatestDialog();

        mate.shareItem(0, "Page");
        ShadowLooper.idleMainLooper();

        assertEquals(mate.getString(R.string.share_not_video_page), ShadowToast.getTextOfLatestToast());
        // No new dialog: the latest one is still the dialog from before.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void addedFolderShowsItsMediaFilesOnTheList() throws Exception {
        final MiteTra mate = MiteTraStartTest.start("home.mp4");
        File folder = new File(AppConfig.storageRoot, "Films");
        folder.mkdirs();
        // One media file and one text file; only trip.mp4 is expected on the list.
        new FileOutputStream(new File(folder, "trip.mp4")).close();
        new FileOutputStream(new File(folder, "notes.txt")).close();

        // The item only gives the folder the chooser opens at; submitting adds that folder and
        // stores it as pref_folder.
        mate.showFolderDialog(new MediaItem(folder.getPath() + "/trip.mp4"));
        ShadowDialog.getLatestDialog().findViewById(R.id.folderchooser_submit).performClick();

        await(() -> mate.listView.getAdapter().getCount() == 2);
        assertEquals("trip.mp4", ((MediaItem) mate.listView.getAdapter().getItem(1)).fileName);
        assertEquals(folder.getPath(), mate.prefs.getString("pref_folder", null));
    }

    /** Long-presses the first row of the list and picks the command from its menu. */
    /** Long-presses the list's first item and picks the menu row with the given text. */
    static void itemMenu(MiteTra mate, int command) {
        mate.listView.getOnItemLongClickListener().onItemLongClick(mate.listView, null, 0, 0);
        ListView commands = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_list);
        // Clicks each row whose text equals the command's string.
        for (int i = 0; i < commands.getCount(); i++) {
            if (mate.getString(command).equals(commands.getItemAtPosition(i))) {
                commands.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void longPressMenuDeletesTheDownload() throws Exception {
        final MiteTra mate = MiteTraStartTest.start("old.mp4");
        final File file = new File(AppConfig.storageRoot, "Video/old.mp4");
        MediaItem item = (MediaItem) mate.listView.getAdapter().getItem(0);
        // Marks the item's post job as pending, so deleting it must also take it off suspended.
        mate.downloadService.startPostProcess(item); // its post job was pending

        itemMenu(mate, R.string.dnlist_delete);

        await(() -> mate.listView.getAdapter().getCount() == 0 && !file.exists());
        assertFalse(mate.downloadService.suspended.contains(item)); // a new download under its name may post-process
    }

    @Test
    public void longPressMenuAddsTheItemToThePlayersList() throws Exception {
        final MiteTra mate = MiteTraStartTest.start("song.mp4");
        MediaItem item = (MediaItem) mate.listView.getAdapter().getItem(0);

        itemMenu(mate, R.string.parser_add_playlist);
        ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_list);
        // The first row is the player's current list.
        assertEquals(mate.getString(R.string.playlist_current_list), lists.getItemAtPosition(0));
        lists.performItemClick(null, 0, 0);

        assertEquals(item, mate.downloadService.player.playlist.get(0).item);
    }

    @Test
    public void moveToPutsTheFileInThePickedFolder() throws Exception {
        final MiteTra mate = MiteTraStartTest.start("trip.mp4");
        final File moved = new File(AppConfig.storageRoot, "Video/Films/trip.mp4");

        itemMenu(mate, R.string.dnlist_move_to);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Creates a Films subfolder through the new-folder input, then submits the chooser, which
        // now points into it.
        chooser.findViewById(R.id.folderchooser_folderchooser_new_folder).performClick();
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_text)).setText("Films");
        ShadowDialog.getLatestDialog().findViewById(R.id.w_submit).performClick();
        chooser.findViewById(R.id.folderchooser_submit).performClick();

        // The list row must carry the new path, not just the file on disk.
        await(() -> moved.exists() && moved.getPath().equals(((MediaItem) mate.listView.getAdapter().getItem(0)).getFullPath()));
        assertFalse(new File(AppConfig.storageRoot, "Video/trip.mp4").exists());
    }

    @Test
    public void moveToExternalWarnsThenMovesTheFile() throws Exception {
        final MiteTra mate = MiteTraStartTest.start("keep.mp4");
        MediaItem item = (MediaItem) mate.listView.getAdapter().getItem(0);
        // The last external files dir is where the file is expected to end up.
        final File[] dirs = mate.getExternalFilesDirs(null);

        // The dialog's message names the app's Android/data folder; its positive button moves the
        // file there.
        mate.confirmDelete(item);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("/Android/data/zendenia.mitetra.home"));
        click(DialogInterface.BUTTON_POSITIVE);

        await(() -> new File(dirs[dirs.length - 1], "keep.mp4").exists());
    }

    @Test
    public void backClosesEachLayerThenAsksToExit() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        mate.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertTrue(mate.menuHelper.isShowing());

        // The first back empties the overlay layout but leaves the menu open, the second closes
        // the menu, and the third asks to exit.
        mate.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(0, ((android.view.ViewGroup) mate.findViewById(R.id.main_overlay_layout)).getChildCount());
        assertTrue(mate.menuHelper.isShowing());
        mate.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(mate.menuHelper.isShowing());
        mate.onKeyDown(KeyEvent.KEYCODE_BACK, null);

        assertEquals(mate.getString(R.string.w_yes), label(DialogInterface.BUTTON_POSITIVE));
        // No keeps the activity running; a new back followed by Yes finishes it.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(mate.isFinishing());
        mate.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mate.isFinishing());
    }

    @Test
    public void exitWhileDownloadingOffersPause() throws Exception {
        String host = serve(new byte[0]);
        // Replaces the handler: it declares 1000000 bytes, sends 1000 and holds the connection for
        // up to 10 s, so the download is still running when exit is asked.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1000000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            exchange.close();
        });
        MiteTra mate = MiteTraStartTest.start();
        VideoInfo video = new VideoInfo(1, "abcdefghijk");
        video.addFormat(18, "http://" + host + "/v.mp4", "360p");
        MediaItem item = mate.downloadService.addDownload(video, AppConfig.storageRoot + "/Video/v.mp4", 18);
        mate.downloadService.startDownload(video, item);

        mate.confirmExit();

        // With a download running, the exit dialog offers Pause and Keep on; Pause finishes the
        // activity.
        assertEquals(mate.getString(R.string.w_pause), label(DialogInterface.BUTTON_POSITIVE));
        assertEquals(mate.getString(R.string.w_keep_on), label(DialogInterface.BUTTON_NEGATIVE));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mate.isFinishing());
    }

    @Test
    public void newerVersionOffersTheStorePage() throws Exception {
        // The update check reads a version number from siteHost; 999 counts as newer, while 1, the
        // version code, counts as the same.
        AppConfig.siteHost = serve("999".getBytes());
        final MiteTra mate = MiteTraStartTest.start();

        // Kept so the update dialog can be told apart from the consent dialog.
        android.app.Dialog consent = ShadowDialog.getLatestDialog(); // the first start's consent question
        mate.checkUpdates();
        await(() -> ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals("market://details?id=zendenia.mitetra.home", shadowOf(mate).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionSaysUpToDate() throws Exception {
        AppConfig.siteHost = serve("1".getBytes());
        final MiteTra mate = MiteTraStartTest.start();

        mate.checkUpdates();

        await(() -> mate.getString(R.string.com_latest_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void installAdUnpacksTheZipNeverAgainAndRefusesPathsClimbingOut() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<p>ad</p>".getBytes());
            // A second entry whose name climbs out of the ad's folder.
            out.putNextEntry(new ZipEntry("../outside.html"));
            out.write("<p>out</p>".getBytes());
            out.closeEntry();
        }
        String host = serve(zip.toByteArray());
        MiteTra mate = MiteTraStartTest.start();

        mate.installAd("ad1;http://" + host + "/ad1.zip");
        ShadowLooper.idleMainLooper();
        assertTrue(new File(AppConfig.storageRoot, ".mitetra/ad/ad1/index.html").exists());
        // Only index.html is written; the entry climbing out of ad1 is not.
        assertFalse(new File(AppConfig.storageRoot, ".mitetra/ad/outside.html").exists());
        Dialog ad = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) ad.findViewById(R.id.cb_no_again)).setChecked(true);
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(AppConfig.storageRoot, ".mitetra/ad/ad1").exists());

        // Neither the declined ad nor an id containing .. makes a request or writes a file, so
        // hits stays 0.
        hits.set(0);
        mate.installAd("ad1;http://" + host + "/ad1.zip");
        mate.installAd("../../evil;http://" + host + "/evil.zip");
        assertEquals(0, hits.get());
        assertFalse(new File(AppConfig.storageRoot, "evil.zip").exists());
    }

    @Test
    public void adMessageFillsItsTokens() throws Exception {
        MiteTra mate = MiteTraStartTest.start();

        // Fields split by semicolons: id, text, title, description; <P> becomes the package name
        // and <VC> the version code, giving "Hi zendenia.mitetra.home 1".
        mate.showAdMessage("ad2;Hi <P> <VC>;Title;Desc");
        ShadowLooper.idleMainLooper();

        android.webkit.WebView page = (android.webkit.WebView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ad_webview);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html.contains("Hi zendenia.mitetra.home 1"));
        assertTrue(html.contains("Title"));
    }

    @Test
    public void searchLoadsTheSiteSearchOrFiltersTheList() throws Exception {
        MiteTra mate = MiteTraStartTest.start("cats.mp4", "dogs.mp4", "birds.mp4");

        // On the first page the query goes to the site search, percent-encoded: spaces become %20
        // and & becomes %26.
        mate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "funny dogs & cats"));
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.youtube.com/results?q=funny%20dogs%20%26%20cats", mate.webView.getUrl());

        mate.scrollView.scrollToPage(1);
        mate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "dogs"));
        ShadowLooper.idleMainLooper();
        // On the list page the list is filtered: row 0 is the reset row and row 1 the only match.
        assertEquals(2, mate.listView.getAdapter().getCount());
        assertEquals("dogs.mp4", ((MediaItem) mate.listView.getAdapter().getItem(1)).fileName);
        mate.listView.performItemClick(null, 0, 0); // the "reset search" row
        assertEquals(3, mate.listView.getAdapter().getCount());
    }

    @Test
    public void aFileListedWhileTheListIsFilteredGoesToTheEnd() throws Exception {
        MiteTra mate = MiteTraStartTest.start("cats.mp4", "dogs.mp4");
        mate.scrollView.scrollToPage(1);
        mate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "s.mp4"));
        ShadowLooper.idleMainLooper();
        MediaItem found = new MediaItem(AppConfig.storageRoot + "/Video/birds.mp4");
        // Event 2 lists a new file while the list is filtered; after the reset it sits last, at
        // index 2.
        mate.onDownloadEvent(2, found, null);
        mate.listView.performItemClick(null, 0, 0); // the "reset search" row
        assertEquals(3, mate.listView.getAdapter().getCount());
        assertEquals("birds.mp4", ((MediaItem) mate.listView.getAdapter().getItem(2)).fileName);
    }

    @Test
    public void clearCacheIntentEmptiesTheWebViewCaches() throws Exception {
        MiteTra mate = MiteTraStartTest.start();

        // Action tm.C with a uid extra makes the activity clear the WebView cache and show a
        // toast.
        mate.onNewIntent(new Intent("tm.C").putExtra(Intent.EXTRA_UID, 4));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(mate.webView).wasClearCacheCalled());
        assertEquals(mate.getString(R.string.config_clear_cache), ShadowToast.getTextOfLatestToast());
    }
}
