/*
 * Copies two stored consent preferences into a Unity ads MetaData object. Callers use the one
 * eagerly created instance and call refresh after the stored values change.
 */
package consent;

import android.content.Context;

import com.unity3d.ads.metadata.MetaData;

import app.utils.PreferenceStore;

/**
 * Hands the stored consent choice (l_csnt_st, l_csnt_juris) on to the ad networks after it changed;
 * the other networks read the IAB strings from the preferences themselves, Unity takes MetaData.
 */
public class CsntManager {
    private static final CsntManager instance = new CsntManager();

    public static CsntManager getInstance() {
        return instance;
    }

    public void refresh(Context context) {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // Only a stored value of 2 counts as consent; a missing key reads as 0, which gives false.
        boolean consent = prefs.readInt("l_csnt_st", 0) == 2;
        MetaData metadata = new MetaData(context);
        metadata.set("user.nonbehavioral", consent);
        // Jurisdiction 2 writes the consent under gdpr.consent, and any other value writes it
        // under privacy.consent, so only one of these two keys is set per call.
        metadata.set(prefs.readInt("l_csnt_juris", 0) == 2 ? "gdpr.consent" : "privacy.consent", consent);
        // None of these values is applied until commit is called.
        metadata.commit();
    }
}
