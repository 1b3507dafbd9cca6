// Stand-in for the consentmanager CMP SDK: no network and no consent layer page. initialize reports
// "not opened"; openConsentLayer opens, stores the answer a test sets (consentAnswer) as the IAB
// purpose and special-feature strings in the default preferences, and closes.
package net.consentmanager.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

import net.consentmanager.sdk.common.CmpError;
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

public class CmpManager {
    public static String consentAnswer = "0";
    private Runnable onOpen, onClose, onNotOpened;

    public interface ErrorCallback {
        void onError(CmpError error, String message);
    }

    public interface ButtonCallback {
        void onButtonClicked(CmpButtonEvent event);
    }

    public interface ImportCallback {
        void onImported(boolean success, String error);
    }

    /**
     * Context and config are ignored, so the configured id, domain and timeout never shape this
     * instance, while the consentmanager SDK builds its manager from them.
     */
    public static CmpManager createInstance(Context context, CmpConfig config) {
        return new CmpManager();
    }

    /**
     * Only the three Runnables are kept: the error and button callbacks are dropped and never fire
     * here, while the consentmanager SDK reports errors and button clicks through them.
     */
    public void setCallbacks(Runnable onOpen, Runnable onClose, Runnable onNotOpened, ErrorCallback onError, ButtonCallback onButton) {
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onNotOpened = onNotOpened;
    }

    /**
     * The listener is ignored and every call ends in onNotOpened, with none of the stored-consent
     * check the consentmanager SDK makes before it decides whether to open its layer.
     */
    public void initialize(Context context, CmpLayerAppEventListenerInterface listener) {
        onNotOpened.run();
    }

    public void openConsentLayer(Context context) {
        onOpen.run();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_gdprApplies", "1")
            .putString("IABTCF_PurposeConsents", consentAnswer).putString("IABTCF_SpecialFeaturesOptIns", consentAnswer).commit();
        onClose.run();
    }

    /**
     * The string is neither parsed nor stored and success is always reported, unlike the
     * consentmanager SDK, which imports it and can report a failure.
     */
    public void importCmpString(String consent, ImportCallback callback) {
        callback.onImported(true, null);
    }
}
