/*
 * Checks the main screen's ads: a banner view fills the ad layout, and the answer in the first
 * start's consent dialog reaches the ad SDK's metadata and, when a Play services package is
 * installed, the analytics events. A play in the app's own player waits until a loaded video ad
 * slot has closed. Both tests reset the stored preferences first, so each start is again a first
 * start that asks for consent.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class MiteTraAdsTest {
    @Test
    public void mainScreenShowsBannerAndPlayWaitsForLoadedVideoAd() throws Exception {
        app.ads.AdManagerTest.resetPrefs(); // a fresh store for this test's preferences
        app.utils.PreferenceStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Clears the committed metadata map, so an entry found later can only come from this test.
        com.unity3d.ads.metadata.MetaData.committed.clear();
        MiteTra mate = MiteTraStartTest.start("clip.mp4");
        ViewGroup ad = mate.findViewById(R.id.main_ad_layout);
        assertTrue(ad.getChildAt(0) instanceof com.smaato.sdk.banner.widget.BannerView);
        // the first start asks for consent; the answer reaches the ad networks
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        assertEquals(true, com.unity3d.ads.metadata.MetaData.committed.get("user.nonbehavioral"));

        // a video ad is loaded (every 11th request), then a play in the own player waits for it to close
        for (int i = 0; i < 11; i++) {
            // Each request gets up to 60 s of looper time so delayed loads finish; after 11
            // requests slot 2 is expected to be ready.
            mate.adManager.requestSlot(2);
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        }
        assertTrue(mate.adManager.isSlotReady(2));
        MediaItem clip = (MediaItem) mate.listView.getAdapter().getItem(0);
        // Right after playItem the video is not shown yet; it shows only once the looper has run
        // the ad slot's work.
        mate.playItem(clip, 1);
        assertFalse(mate.mediaPlayerManager.isVideoShowing());
        ShadowLooper.idleMainLooper();
        assertTrue(mate.mediaPlayerManager.isVideoShowing());
        // Deletes the clip file that this test's start created.
        new java.io.File(clip.getFullPath()).delete();
    }

    @Test
    public void withPlayServicesTheConsentAnswerReachesAnalytics() throws Exception {
        app.ads.AdManagerTest.resetPrefs();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        // An installed package named com.google.android.gms is what makes the app see Play
        // services.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(gms);
        app.onCreate(); // App fills AppConfig as on a device with Play services
        MiteTraStartTest.start();
        com.google.firebase.analytics.FirebaseAnalytics fa = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app);
        // Only events logged after this point count, so events from the start cannot match.
        int before = fa.events.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        assertTrue(fa.events.subList(before, fa.events.size()).contains("consent"));
    }
}
