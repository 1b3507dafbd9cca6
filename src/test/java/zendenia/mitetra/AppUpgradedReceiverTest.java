package zendenia.mitetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import j7.SdkRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradedReceiverTest {
    @Test
    public void upgradeAsksRejectedConsentAgainAndClearsFlags() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("l_csnt_st", 1).putBoolean("opensig.disable", false).putBoolean("ul.disable", true).commit();
        Intent upgraded = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertFalse(context.getPackageManager().queryBroadcastReceivers(upgraded.setPackage(context.getPackageName()), 0).isEmpty());
        new AppUpgradedReceiver().onReceive(context, upgraded);
        assertEquals(-1, sp.getInt("l_csnt_st", 0));
        assertFalse(sp.contains("ul.disable"));
        sp.edit().putInt("l_csnt_st", 2).commit();
        new AppUpgradedReceiver().onReceive(context, upgraded);
        assertEquals(2, sp.getInt("l_csnt_st", 0));
    }

    @Test
    public void upgradeStartsTheMeasurementSdkWithTheKeyFromPreferencesUnlessDisabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Intent upgraded = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(context.getPackageName());
        sp.edit().putBoolean("opensig.disable", true).putString("opensig.key", "skipped-key").commit();
        context.sendBroadcast(upgraded);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertNull(sdkKey(context));
        // the upgrade cleared opensig.disable, so the next one starts the SDK
        sp.edit().putString("opensig.key", "key-from-prefs").commit();
        context.sendBroadcast(upgraded);
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + 10000; sdkKey(context) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals("key-from-prefs", sdkKey(context));
    }

    private static String sdkKey(Context context) {
        SdkRoot.components.initialize(context);
        return SdkRoot.components.getKeyRepository().getKey();
    }
}
