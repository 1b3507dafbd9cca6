package zendenia.mitetra;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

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
}
