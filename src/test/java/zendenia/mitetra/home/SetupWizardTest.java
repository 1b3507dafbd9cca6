/*
 * Walks SetupWizard through its pages on a first start. The wizard launches VersionChecker, lists
 * an old package and one named in the fp preference, and asks to uninstall each. It then saves the
 * fast-mode choice and finishes.
 */
package zendenia.mitetra.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
    @Test
    public void firstStartFlipsPagesRemovesOldVersionAndSavesFastMode() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "zendenia.mitetra.a2";
        // The wizard is expected to show versionName 2.1 as 2.1.0.
        old.versionName = "2.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.fake.tube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fake);
        // fp holds space-separated package names. com.absent is not installed, so only
        // com.fake.tube is expected in the list.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("fp", "com.fake.tube com.absent").commit();
        SetupWizard w = Robolectric.buildActivity(SetupWizard.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent check = null;
        // The test polls for the VersionChecker start up to 300 times at 50 ms, fifteen seconds in
        // all.
        for (int i = 0; i < 300 && check == null; i++) { Thread.sleep(50); check = shadowOf(w).getNextStartedActivity(); }
        assertEquals(VersionChecker.class.getName(), check.getComponent().getClassName());

        ViewFlipper pages = w.findViewById(R.id.vf_setup_wizard);
        w.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pages.getDisplayedChild());
        ListView list = w.findViewById(R.id.setup_wizard_checkold_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("zendenia.mitetra.a2 (2.1.0)", list.getAdapter().getItem(0));
        assertEquals("com.fake.tube (Fake!!)", list.getAdapter().getItem(1));
        w.findViewById(R.id.setup_wizard_checkold_btn).performClick();
        // The uninstall button starts one intent per listed package, the fp package before the old
        // version, which is the reverse of the list order.
        assertEquals("package:com.fake.tube", shadowOf(w).getNextStartedActivity().getDataString());
        assertEquals("package:zendenia.mitetra.a2", shadowOf(w).getNextStartedActivity().getDataString());

        w.findViewById(R.id.btn_next).performClick();
        ((CheckBox) w.findViewById(R.id.setup_wizard_fastmode_cb)).setChecked(false);
        w.findViewById(R.id.btn_next).performClick();
        // The default of true means the assert fails both when the pref is true and when it was
        // never written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(w).getBoolean("pref_down_fast", true));
        assertTrue(w.isFinishing());
    }
}
