/*
 * Exposes the view ids of the ad close button and ad container.
 */
package app.ads;

import zendenia.mitetra.home.R;

public class ResourceIds {
    public static final int closeButton = R.id.ad_close;
    public static final int adContainer = R.id.ad_container;
}
