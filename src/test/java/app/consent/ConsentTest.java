/*
 * Tests the consent flow under Robolectric with fake SDK classes that record what they receive.
 * check runs ConsentChecker, applies its answer the way the app does, and idles the looper.
 * tearDown runs before and after each test: it clears the preference store singleton, resets the
 * DefaultSource answer to a failure and nulls the static cmpManager, so no test sees another's
 * state. results keeps each boolean answer in order.
 */
package app.consent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.metadata.MetaData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.consentmanager.sdk.CmpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.consent3.AnalyticsTracker;
import app.utils.PreferenceStore;
import consent.CsntManager;
import zendenia.mitetra.home.R;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    Activity activity;
    SharedPreferences prefs;
    final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        tearDown();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore.getInstance(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // committed is static on the fake MetaData, so it is emptied to show only this test's
        // commits.
        MetaData.committed.clear();
    }

    // the platform and the look-up are process-wide: each test starts (and leaves) them unset
    @org.junit.After
    public void tearDown() throws Exception {
        app.ads.AdManagerTest.resetPrefs();
        // DefaultSource.answer is static, so each test starts from a failed look-up unless it sets
        // its own answer.
        ui.callback.DefaultSource.answer = new Failure(new Exception());
        Field f = app.consent3.ConsentManager.class.getDeclaredField("cmpManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    // what the app does with the answer (as MiteTraPref.applyCsntChoice)
    void check() {
        ConsentChecker.checkConsent(activity, b -> {
            results.add(b);
            CsntManager.getInstance().refresh(activity);
            AnalyticsTracker.getInstance().setConsent(b);
        }, false);
        // Runs posted work, so the dialog or the platform answer is in place before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksStoresAndHandsTheChoiceOn() {
        // Without gdpr.subject, the app's own dialog asks with no reject button. Accepting stores
        // state 2, commits privacy.consent true to Unity, and logs a consent event with accept 1
        // plus the Player and market user properties.
        check();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.reject).getVisibility());
        dialog.findViewById(R.id.accept).performClick();
        assertEquals(List.of(true), results);
        assertEquals(2, prefs.getInt("l_csnt_st", 0));
        assertEquals(true, MetaData.committed.get("privacy.consent"));
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(activity);
        assertEquals("consent", fa.events.get(fa.events.size() - 1));
        assertEquals(1, fa.params.get(fa.params.size() - 1).getInt("accept"));
        assertEquals("embeded", fa.userProperties.get("Player"));
        assertEquals("google", fa.userProperties.get("market"));
    }

    @Test
    public void gdprSubjectGoesThroughTheConsentPlatform() {
        // gdpr.subject 1 sends the question through CmpManager. Its answer 0 gives false, state 1
        // and jurisdiction 2, and it commits gdpr.consent false.
        prefs.edit().putString("gdpr.subject", "1").commit();
        CmpManager.consentAnswer = "0";
        check();
        assertEquals(List.of(false), results);
        assertEquals(1, prefs.getInt("l_csnt_st", 0));
        assertEquals(2, prefs.getInt("l_csnt_juris", 0));
        assertEquals(false, MetaData.committed.get("gdpr.consent"));
        // after the update receiver's reset (-1) a jurisdiction answer makes the platform ask again
        prefs.edit().putInt("l_csnt_st", -1).commit();
        // With a look-up answer present and a platform answer of 1, the second check turns the
        // stored choice to true.
        ui.callback.DefaultSource.answer = new Bounds(2, 0);
        CmpManager.consentAnswer = "1";
        check();
        assertEquals(List.of(false, true), results);
        assertEquals(true, MetaData.committed.get("gdpr.consent"));
    }

    // the settings screen opens the platform's layer again, with its own completion
    @Test
    public void aLaterLayerCompletesItsOwnCaller() {
        prefs.edit().putString("gdpr.subject", "1").commit();
        check();
        int[] fired = {0};
        // The later call's completion fires once, right away and without idling. It does not reach
        // check's callback again, so results keeps a single entry.
        app.consent3.ConsentManager.showOrInitCmp(activity, () -> fired[0]++);
        assertEquals(1, fired[0]);
        assertEquals(1, results.size());
    }
}
