package com.unity3d.ads.core.domain

import android.content.Intent
import com.unity3d.ads.core.data.model.AdObject

/**
 * The defaults open the uri with ACTION_VIEW, no extras, and no activity for result.
 */
internal interface HandleOpenUrl {

    /**
     * @returns Whether or not the runtime could open the url
     */
    suspend operator fun invoke(
        adObject: AdObject,
        uri: String?,
        type: String?,
        action: String = Intent.ACTION_VIEW,
        extras: Map<String, Any>? = null,
        useActivityForResult: Boolean = false
    ): Boolean
}
