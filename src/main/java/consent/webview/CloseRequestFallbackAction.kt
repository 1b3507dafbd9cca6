/*
 * Callable posted when serviceEnabled is false; it asks the listener to close the layer through
 * onCloseRequest.
 */
package consent.webview

import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

internal class CloseRequestFallbackAction(private val listener: CmpLayerAppEventListenerInterface) : () -> Unit {
    override operator fun invoke() {
        listener.onCloseRequest()
    }
}
