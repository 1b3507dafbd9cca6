/*
 * Drives the consent prompt through the consentmanager SDK and keeps one static CmpManager that
 * all calls share. checkConsent decides whether to prompt. For users marked as GDPR subjects whose
 * last shown consent version is older than the current one, it schedules the layer after 500 ms;
 * otherwise it completes at once. showOrInitCmp creates and initializes the manager on first use,
 * or re-registers callbacks and reopens the layer on later calls, then stores the current version
 * as shown. The registered callbacks report the stored IAB TCF strings through AnalyticsTracker,
 * reopen the layer when a stored state calls for it, or complete the caller's CompletionCallback.
 */
package app.consent3;

import config.AppConfig;
import android.content.Context;
import android.os.Handler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.consentmanager.sdk.CmpManager;
import net.consentmanager.sdk.common.CmpError;
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

import app.utils.LogUtils;
import app.utils.PreferenceStore;

public class ConsentManager {
  /**
   * Null until showOrInitCmp first runs; importConsentString dereferences it, and a null manager
   * there ends in its catch path.
   */
  private static CmpManager cmpManager;

  /**
   * Configures the SDK's shared CmpConfig.INSTANCE rather than a new object, with id and domain
   * taken from preferences when they are set.
   */
  private static CmpConfig buildConfig(Context context) {
    PreferenceStore store = PreferenceStore.getExistingInstance();
    // Create the Consent Manager Provider configuration object
    CmpConfig config = CmpConfig.INSTANCE;
    // Consent Manager Provider id from preferences, with a built-in default
    String cmpId = store.readString("gdpr.cmp_code_id", (AppConfig.pendingFlagQ ? "<CMP_ID_1>" : "<CMP_ID_2>"));
    config.setId(cmpId);
    config.setAppName(context.getString(AppStrings.a));
    // Set the language of the consent layer
    config.setLanguage(AppConfig.currentLocale.getLanguage().toUpperCase());
    config.setDomain(store.readString("gdpr.cmp_domain", "delivery.consentmanager.net"));
    // request timeout (ms)
    config.setTimeout(5000);
    // enable debug logging
    config.enableDebugMode();
    // prevent back-button interactions
    config.setPreventBackButtonInteraction(true);
    return config;
  }

  /**
   * Order matters: the config must be set before createInstance, and setCallbacks dereferences
   * cmpManager, so it has to run after the assignment.
   */
  private static void setupCmp(Context context, CompletionCallback callback) {
    CmpConfig config = buildConfig(context);
    cmpManager = CmpManager.createInstance(context, config);
    setCallbacks(context, callback);
  }

  private static void setCallbacks(Context context, CompletionCallback callback) {
    PreferenceStore store = PreferenceStore.getExistingInstance();
    // Registered again on each later showOrInitCmp so that the lambdas capture that call's
    // callback and store.
    cmpManager.setCallbacks(() -> onDismiss(),
        () -> applyConsentStrings(store, callback),
        () -> openLayerIfNeeded(store, context, callback),
        (CmpError error, String msg) -> onCmpError(callback, error, msg),
        (CmpButtonEvent event) -> onButtonEvent(event));
  }

  public static boolean isSpecialFeaturesOptedIn(Context context) {
    String specialFeaturesStr = PreferenceStore.getExistingInstance().readString("IABTCF_SpecialFeaturesOptIns", "");
    // True only when the stored opt-in string is non-empty and starts with '1'.
    return (!specialFeaturesStr.isEmpty() && specialFeaturesStr.charAt(0) == '1');
  }

  private static void onDismiss() {
  }

  /**
   * Example: purpose consents "1011" and special opt-ins "1" are reported as ('1', '1'); an empty
   * purpose string reports ('N', 'N') without reading the opt-ins. AnalyticsTracker.createInstance
   * must have run first, and the callback completes whether or not Play services are available.
   */
  private static void applyConsentStrings(PreferenceStore store, CompletionCallback callback) {
    if (AppConfig.gmsAvailable) {
      String purposeStr = store.readString("IABTCF_PurposeConsents", "");
      char purposeFlag = (purposeStr.isEmpty() ? 'N' : purposeStr.charAt(0));
      char special = 'N';
      if (!purposeStr.isEmpty()) {
        String specialFeatureStr = store.readString("IABTCF_SpecialFeaturesOptIns", "");
        special = specialFeatureStr.isEmpty() ? 'N' : specialFeatureStr.charAt(0);
      }
      AnalyticsTracker.getInstance().logCmpConsent(purposeFlag, special);
    }
    if (callback != null) {
      callback.onComplete();
    }
  }

  private static void openLayerIfNeeded(PreferenceStore store, Context context, CompletionCallback callback) {
    int layerCnst = store.readInt("l_csnt_st", 0);
    // A stored value of 0, which is also the default when unset, or -1 opens the layer; any other
    // value completes without showing it.
    if (layerCnst == 0 || layerCnst == -1) {
      cmpManager.openConsentLayer(context);
    } else if (callback != null) {
      callback.onComplete();
    }
  }

  /**
   * Errors still complete the callback, so the caller's flow continues.
   */
  private static void onCmpError(CompletionCallback callback, CmpError cmpError, String deferred) {
    if (callback != null) {
      callback.onComplete();
    }
  }

  private static void onButtonEvent(CmpButtonEvent event) {
  }

  private static void showConsentLayer(Context context, CompletionCallback callback) {
    showOrInitCmp(context, callback);
  }

  public static void showOrInitCmp(Context context, CompletionCallback callback) {
    try {
      if (cmpManager == null) {

        setupCmp(context, callback);
        // Initialize the consent manager
        cmpManager.initialize(context, new CmpLayerAppEventListenerInterface() {
          @Override
          public void onCloseRequest() {
            LogUtils.logCallerMethod();
            CmpLayerAppEventListenerInterface.super.onCloseRequest();
          }

          @Override
          public void onError(CmpError cmpError) {
            LogUtils.logCallerMethod();
            CmpLayerAppEventListenerInterface.super.onError(cmpError);
          }

          @Override
          public void onOpenRequest() {
            LogUtils.logCallerMethod();
            CmpLayerAppEventListenerInterface.super.onOpenRequest();
          }
        });
      } else {
        // Later calls skip initialization and open the layer directly, using this call's callback.
        setCallbacks(context, callback);
        cmpManager.openConsentLayer(context);
      }
      PreferenceStore store = PreferenceStore.getExistingInstance();
      // Runs on both paths once the layer is requested. Example: gdpr.cur_ver 3 with no stored
      // l.con_ver (default -1) makes checkConsent show the layer; after this write l.con_ver is 3,
      // so 3 > 3 fails and later checks complete at once until gdpr.cur_ver rises.
      store.writeInt("l.con_ver", store.readInt("gdpr.cur_ver", 0)).commit();
    } catch (Throwable ex) {
      // Any Throwable is recorded to Crashlytics when Play services exist, and the callback then
      // completes so the caller is not left waiting.
      if (AppConfig.gmsAvailable) {
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
      callback.onComplete();
    }
  }

  public static void checkConsent(Context context, CompletionCallback callback) {
    PreferenceStore store = PreferenceStore.getExistingInstance();
    if ("1".equals(store.readString("gdpr.subject", null))) {
      if (store.readInt("gdpr.cur_ver", 0) > store.readInt("l.con_ver", -1)) {
        // new Handler() binds to the calling thread's Looper, so checkConsent must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> showConsentLayer(context, callback), 500);
      } else {
        callback.onComplete();
      }
    } else {
      // Users not marked as GDPR subjects get IABTCF_gdprApplies set to "0" and no layer.
      store.writeString("IABTCF_gdprApplies", "0").commit();
      callback.onComplete();
    }
  }

  public static void importConsentString(String consentStringS, CompletionCallback callback) {
    try {
      // The first 10 characters are dropped before import; a failure here (shorter input, no
      // manager yet) is recorded and the callback completes, as after a failed import.
      String legacyString2 = consentStringS.substring(10);
      cmpManager.importCmpString(legacyString2, (success, error) -> onImportComplete(callback, success, error));
    } catch (Exception ex) {
      if (AppConfig.gmsAvailable) {
        FirebaseCrashlytics.getInstance().recordException(ex);
      }
      callback.onComplete();
    }
  }

  /**
   * Completes regardless of whether the import succeeded; success and error are not inspected.
   */
  private static void onImportComplete(CompletionCallback callback, boolean okImport, String error) {
    callback.onComplete();
  }

  public interface CompletionCallback {
    void onComplete();
  }
}
