/*
 * Decides the user's consent state at startup and reports it to a callback as a boolean.
 * checkConsent merges stored preference values with a lookup started by PageLoader.loadCache,
 * which it polls on the calling thread. It then sends jurisdiction 2 through ConsentManager, shows
 * ConsentDialog, or saves the stored answer and replies at once. Both ConsentManager callbacks end
 * in completeConsent, which writes the same two preference keys that checkConsent reads.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import config.AppConfig;
import app.consent3.ConsentManager;
import app.utils.PreferenceStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import consent2.ConsentDialog;

import zendenia.mitetra.home.R;

import kotlinx.coroutines.Deferred;

public class ConsentChecker {
    public static void checkConsent(Activity activity, final ConsentDialog.ConsentCallback consentCallback, boolean checkRenew) {
        PreferenceStore readableSharedPreferences = PreferenceStore.getExistingInstance();
        int legalContext = readableSharedPreferences.readInt("l_csnt_juris", 0);
        int consented = readableSharedPreferences.readInt("l_csnt_st", 0);
        // The poll count defaults to 4, so with no stored value the caller blocks for at most 4 ×
        // 500 = 2000 ms.
        int timeoutCounter = readableSharedPreferences.readInt("wait_time", 4);
        Deferred<Outcome> loadTask = null;
        try {
            loadTask = PageLoader.loadCache(activity);
            // wait up to timeoutCounter * 500 ms for the lookup to complete
            for (int i = 0; i < timeoutCounter; i++) {
                try { Thread.sleep(500); } catch (InterruptedException e) { /* ignore */ }
                // Polling stops early once the lookup completes; an interrupt only cuts one sleep
                // short and the loop goes on.
                if (loadTask.isCompleted()) break;
            }
        } catch (Throwable t) {
            if (AppConfig.gmsAvailable) FirebaseCrashlytics.getInstance().recordException(t);
        }
        Outcome result = null;
        // If the lookup failed to start or is still running after the last poll, result stays null
        // and the stored values are used unchanged.
        if (loadTask != null && loadTask.isCompleted()) {

            result = loadTask.getCompleted();
        }
        if (result instanceof Bounds) {
            Bounds res = (Bounds) result;
            legalContext = res.getEnd();
            // A stored state of -1 is reset to 0, so the undecided path runs again; a stored 0
            // becomes 2 when the lookup's start value is 2, which later reports true.
            if (consented == -1) consented = 0;
            else if (consented == 0 && res.getStart() == 2) consented = 2;
        }
        else if (result instanceof Failure) {
            Throwable thr = ((Failure) result).getError();
            if (AppConfig.gmsAvailable) FirebaseCrashlytics.getInstance().recordException(thr);
            // legalContext may already hold last stored value
        }

        if (legalContext == 0) {
            // Fall back to the stored GDPR subject flag
            String gdprSubject = readableSharedPreferences.readString("gdpr.subject", null);
            // With no jurisdiction known from storage or the lookup, a stored GDPR subject flag of
            // "1" selects 2, while anything else, including a missing value, selects 1.
            legalContext = "1".equals(gdprSubject) ? 2 : 1;
        }
        // Jurisdiction 2 on API 19 or newer goes through the CMP: an undecided user gets the
        // first-time flow and anyone else an update check.
        if (legalContext == 2 && Build.VERSION.SDK_INT >= 19) {
            if (consented == 0) {
                ConsentManager.showOrInitCmp(activity, () ->
                        runGdprConsent(activity, consentCallback, readableSharedPreferences));
            } else {
                ConsentManager.checkConsent(activity, () ->
                        runGdprConsentUpdate(activity, consentCallback, readableSharedPreferences));
            }
        } else {
            boolean shouldShowDialog = checkRenew || consented == 0;

            if (!shouldShowDialog) {
                // already consented: persist the result and seed the IAB US privacy string if missing
                readableSharedPreferences
                    .writeInt("l_csnt_st", consented)
                    .writeInt("l_csnt_juris", legalContext)
                    .commit();
                boolean uspAvailable = readableSharedPreferences.readString("IABUSPrivacy_String", null) != null;
                if (!uspAvailable) {
                    // Outside jurisdiction 3 the string is "1---"; inside it, state 2 yields
                    // "1YNN" and any other state "1YYN". An existing value is never overwritten
                    // here.
                    String usp = legalContext != 3
                        ? "1---"
                        : consented == 2
                            ? "1YNN"
                            : "1YYN";
                    readableSharedPreferences.writeString("IABUSPrivacy_String", usp).commit();
                }
                // Only state 2 reports true; state 1 or any other value reports false.
                consentCallback.onResult(consented == 2);
            } else {
                // Show consent dialog
                ConsentDialog.showConsentDialog(activity, consentCallback, legalContext,
                    activity.getResources().getStringArray(R.array.ad_providers),
                    activity.getResources().getStringArray(R.array.ad_providers_policy_link),
                    checkRenew);
            }
        }
    }

    private static void runGdprConsent(Activity activity, final ConsentDialog.ConsentCallback consentCallback, final PreferenceStore readableSharedPreferences) {
        completeConsent(activity, consentCallback, readableSharedPreferences);
    }

    private static void runGdprConsentUpdate(Activity activity, final ConsentDialog.ConsentCallback consentCallback, final PreferenceStore readableSharedPreferences) {
        completeConsent(activity, consentCallback, readableSharedPreferences);
    }

    /**
     * Maps the CMP's special-features opt-in to state 2 (true) or 1 (false), fixes the
     * jurisdiction at 2, and commits before the callback so a later checkConsent reads the new
     * state.
     */
    private static void completeConsent(Context activity, final ConsentDialog.ConsentCallback consentCallback, final PreferenceStore readableSharedPreferences) {
        boolean specialFeatures = ConsentManager.isSpecialFeaturesOptedIn(activity);
        readableSharedPreferences.writeInt("l_csnt_st", specialFeatures ? 2 : 1)
            .writeInt("l_csnt_juris", 2)
            .commit();
        consentCallback.onResult(specialFeatures);
    }
}
