/*
 * Opens a URL for an ad by building an Intent and then either starting it directly or handing it
 * to the fullscreen ad player. Banner ads launch the activity from the injected context with
 * FLAG_ACTIVITY_NEW_TASK, and the result reports whether startActivity threw. Other ad types go
 * through the shared displayMessages flow. An OpenUrl message is emitted once this call has
 * subscribed, and the call then suspends until an OpenUrlResult with the same opportunity id
 * arrives, returning its success flag.
 */
package com.unity3d.ads.core.domain

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.DisplayMessage
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.extensions.toUUID
import gatewayprotocol.v1.DiagnosticEventRequestOuterClass.DiagnosticAdType
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

internal class AndroidHandleOpenUrl(
    private val context: Context,
    private val intentCreation: IntentCreation
) : HandleOpenUrl {

    override suspend operator fun invoke(
        adObject: AdObject,
        uri: String?,
        type: String?,
        action: String,
        extras: Map<String, Any>?,
        useActivityForResult: Boolean
    ): Boolean {
        val intent = intentCreation.invoke(uri, type, action, extras)

        if (adObject.adType == DiagnosticAdType.DIAGNOSTIC_AD_TYPE_BANNER) {
            // This assignment replaces any flags the intent already had rather than adding to
            // them.
            intent.flags = FLAG_ACTIVITY_NEW_TASK

            return runCatching { context.startActivity(intent) }.isSuccess
        } else {
            return (AndroidFullscreenWebViewAdPlayer.displayMessages
                .onSubscription {
                    // Emitting only after subscription ensures this collector is already listening
                    // before any matching OpenUrlResult can be sent back.
                    CoroutineScope(coroutineContext).launch {
                        AndroidFullscreenWebViewAdPlayer.displayMessages.emit(
                            DisplayMessage.OpenUrl(
                                opportunityId = adObject.opportunityId.toUUID().toString(),
                                intent = intent,
                                useActivityForResult = useActivityForResult,
                            )
                        )
                    }
                }
                .filter { displayMessage ->
                    displayMessage is DisplayMessage.OpenUrlResult && displayMessage.opportunityId
                        .equals(adObject.opportunityId.toUUID().toString())
                }
                .first() as DisplayMessage.OpenUrlResult).success
        }
    }
}
