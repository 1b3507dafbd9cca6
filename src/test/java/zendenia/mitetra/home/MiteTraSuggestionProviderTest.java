package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import config.AppConfig;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import model.MediaItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import zendenia.ui.hscroll.HScrollView;

@RunWith(RobolectricTestRunner.class)
public class MiteTraSuggestionProviderTest {
    /**
     * The authority is used both to register the provider and to build the query URI, so the two
     * must stay the same.
     */
    private static final String AUTH = "zendenia.mitetra.home.MiteTraSuggestionProvider";

    /** Rows of the suggestions for q as "intent data | line 1". */
    private static List<String> suggest(MiteTraSuggestionProvider p, String q) {
        // The query goes in selectionArgs[0], not in the URI path.
        Cursor c = p.query(Uri.parse("content://" + AUTH + "/search_suggest_query"), null, " ?", new String[] {q}, null);
        List<String> rows = new ArrayList<>();
        int data = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        // getColumnIndex returns -1 when the column is missing; history rows have no intent-data
        // column, so they are labelled "history".
        while (c.moveToNext()) rows.add((data < 0 ? "history" : c.getString(data))
                + " | " + c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        c.close();
        return rows;
    }

    private static void showPage(int page) throws Exception {
        // Writing the private static field stands in for scrolling, so the provider sees that page
        // as shown without a page view being built.
        Field f = HScrollView.class.getDeclaredField("currentPage");
        f.setAccessible(true);
        f.setInt(null, page);
    }

    @Test
    public void emptyQueryGivesSearchesSavedByMainScreenUntilClearRowIsPicked() throws Exception {
        MiteTra mate = MiteTraStartTest.start();
        MiteTraSuggestionProvider p = Robolectric.setupContentProvider(MiteTraSuggestionProvider.class, AUTH);
        mate.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cats"));
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        // The saved search shows up asynchronously, so this polls up to 300 times, 50 ms apart,
        // for at most 15 seconds.
        for (int i = 0; i < 300 && rows.isEmpty(); i++) { Thread.sleep(50); rows = suggest(p, ""); }
        assertEquals(List.of("history | cats"), rows);
        // This is the data URI of the clear row, delivered as if that suggestion had been picked.
        mate.onNewIntent(new Intent(Intent.ACTION_SEARCH).setData(Uri.parse("content://mitetra/search/clear")));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), suggest(p, ""));
    }

    @Test
    public void browserPageGetsCompletionsFromTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The reply wraps the raw query and two completions in msuggest.hr(...). The extra [3]
            // on "cars" must not stop it from being listed.
            byte[] b = ("msuggest.hr([\"" + ex.getRequestURI().getRawQuery() + "\",[[\"cats\",0],[\"cars\",0,[3]]]])").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // "<query>" is the placeholder the provider replaces with the typed text, which here is "c
        // a".
        AppConfig.suggestUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/complete?q=<query>";
        try {
            showPage(0);
            MiteTraSuggestionProvider p = Robolectric.setupContentProvider(MiteTraSuggestionProvider.class, AUTH);
            assertEquals(List.of("content://mitetra/search/clear | [clear history]", "content://mitetra/search | cats",
                    "content://mitetra/search | cars"), suggest(p, "c a"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void listPageGetsMatchingDownloadsOfTheRunningService() throws Exception {
        showPage(1);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Starting at 7 shows the URI uses the item's index and not its list position: "Cat
        // songs.mp4" gets 7 and "dogs.mp4" gets 8.
        int index = 7;
        for (String path : new String[] {"/sdcard/Video/Cat songs.mp4", "/sdcard/Video/dogs.mp4"}) {
            MediaItem item = new MediaItem(path);
            item.index = index++;
            service.getDownloads().add(item);
        }
        // Any bind to the DownloadService component gets a binder around this service, whose
        // download list was filled above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), new ServiceBinder(service));
        MiteTraSuggestionProvider p = Robolectric.setupContentProvider(MiteTraSuggestionProvider.class, AUTH);
        // Delivers the bind result posted to the main looper before the query runs.
        ShadowLooper.idleMainLooper();
        // "CAT" matches "Cat songs.mp4" regardless of case and does not match "dogs.mp4". The row
        // shows the name without its extension.
        assertEquals(List.of("content://mitetra/search/clear | [clear history]", "content://mitetra/search/list/7 | Cat songs"),
                suggest(p, "CAT"));
    }
}
