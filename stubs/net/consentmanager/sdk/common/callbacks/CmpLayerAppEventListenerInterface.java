// Stand-in for the consentmanager SDK's consent-layer event listener.
package net.consentmanager.sdk.common.callbacks;

import net.consentmanager.sdk.common.CmpError;

public interface CmpLayerAppEventListenerInterface {
    default void onOpenRequest() {
    }

    default void onCloseRequest() {
    }

    default void onError(CmpError error) {
    }
}
