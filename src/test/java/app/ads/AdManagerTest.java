/*
 * Tests AdManager under Robolectric with fake ad network classes. Each test writes network
 * priorities and counters into PreferenceStore, starts the manager on a LinearLayout, and advances
 * the main looper's clock so its timers run. Slot callbacks are recorded as strings such as shown2
 * in events, in order. The store singleton is cleared before and after each test, and the default
 * uncaught handler is restored, because both are process-wide.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.utils.PreferenceStore;
import net.pubnative.lite.sdk.views.HyBidAdView;
import zendenia.mitetra.home.R;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity;
    LinearLayout layout;
    AdManager ads;
    final List<String> events = new ArrayList<>();
    final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        resetPrefs();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LinearLayout(activity);
        // Banner order is smaato, then pubnative, then unity, so a Smaato no-fill forces the next
        // network.
        PreferenceStore.getInstance(activity).writeString("ad_priority", "smaato,pubnative,unity")
            .writeString("ad_priority_i", "smaato,pubnative").writeString("ad_priority_v", "smaato").writeString("ad.base_ad", "x").commit();
        // noFill is static on the fake banner, so every test resets it to fill.
        com.smaato.sdk.banner.widget.BannerView.noFill = false;
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that started a manager destroy one.
        if (ads != null) ads.onDestroy();
        Thread.setDefaultUncaughtExceptionHandler(original);
        resetPrefs();
    }

    // the store is a process-wide singleton: each test (and the next test's App) gets its own preferences
    public static void resetPrefs() throws Exception {
        // Nulls the private static instance by reflection, so the next getInstance builds a fresh
        // store from the current context.
        Field f = PreferenceStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    AdManager start() {
        ads = new AdManager(activity, layout);
        ads.loadConfig(0);
        // Each callback appends its name and slot index, so assertions can compare ordered lists.
        ads.setSlotListener(new AdManager.SlotListener() {
            public void onAdClicked2(int i) { events.add("click" + i); }
            public void onAdClosed2(int i) { events.add("closed" + i); }
            public void onAdShown(int i) { events.add("shown" + i); }
        });
        return ads;
    }

    void idle(long ms) {
        // Runs everything posted on the main looper that falls due within ms of fake time. idle(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerComesFromFirstNetworkAndRotatesOnFailure() {
        // With Smaato refusing, the first banner comes from pubnative (HyBidAdView). After fill is
        // restored, a minute of fake time lets the rotation replace it with a Smaato banner, and
        // the child count shows the old view was removed.
        com.smaato.sdk.banner.widget.BannerView.noFill = true;
        start();
        idle(0);
        assertTrue(layout.getChildAt(0) instanceof HyBidAdView);
        com.smaato.sdk.banner.widget.BannerView.noFill = false;
        idle(60000);
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof com.smaato.sdk.banner.widget.BannerView);
    }

    @Test
    public void runAfterAdRunsTaskAtOnceThenAfterTheAdCloses() {
        // Before slot 2 has loaded, runWhenSlotReady runs the task at once. After 500 ms of fake
        // time the slot is ready, and a second call shows the ad first and holds the task until
        // the ad closes.
        PreferenceStore.getExistingInstance().writeInt("ad.v_freq", 1).writeInt("l.v_cnt", 1).commit();
        start();
        idle(0);
        ads.runWhenSlotReady(() -> events.add("task1"));
        idle(0);
        assertEquals(List.of("task1"), events);
        idle(500);
        assertTrue(ads.isSlotReady(2));
        ads.runWhenSlotReady(() -> events.add("task2"));
        // shown2 is added inside the call itself, while closed2 and task2 need the looper to run.
        assertEquals(List.of("task1", "shown2"), events);
        idle(0);
        assertEquals(List.of("task1", "shown2", "closed2", "task2"), events);
    }

    @Test
    public void interstitialOnlyEveryFreqPlusOneRequests() {
        // With i_freq 2, only the third request of slot 1 shows an ad. Each request gets a minute
        // to load and close, and the check at the top of the loop proves nothing showed before.
        PreferenceStore.getExistingInstance().writeInt("ad.i_freq", 2).commit();
        start();
        for (int i = 0; i < 3; i++) {
            assertFalse(events.contains("shown1"));
            ads.requestSlot(1);
            idle(60000);
        }
        assertEquals(List.of("shown1", "closed1"), events);
    }

    @Test
    public void dialogAdCloseButtonShowsAfterDelay() {
        start();
        // The fallback dialog's close button stays hidden at 3 s and is visible by 6 s. A click
        // dismisses the dialog.
        ads.loadFallbackAds();
        idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View close = dialog.findViewById(R.id.ad_close);
        assertEquals(View.GONE, close.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void crashFromAdNetworkBlocksIt() {
        List<Throwable> passed = new ArrayList<>();
        // Collects what AdManager passes on to the default handler instead of letting the test
        // crash.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed.add(e));
        start();
        RuntimeException crash = new RuntimeException("boom");
        // A top frame in a com.smaato package marks the crash as coming from that network. The
        // manager wraps it in AdException with the original as cause and stores an entry starting
        // with smaato; in l.bl_ad. A fresh manager then starts its banners at pubnative.
        crash.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.smaato.sdk.core.Foo", "bar", "Foo.java", 1)});
        ads.uncaughtException(Thread.currentThread(), crash);
        assertTrue(passed.get(0) instanceof AdException);
        assertSame(crash, passed.get(0).getCause());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("l.bl_ad", "").startsWith("smaato;"));
        ads.onDestroy();
        // Uses a new layout so the assertion sees only the second manager's banner.
        layout = new LinearLayout(activity);
        start();
        idle(0);
        assertTrue(layout.getChildAt(0) instanceof HyBidAdView);
    }
}
