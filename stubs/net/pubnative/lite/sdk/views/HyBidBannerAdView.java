// Stand-in for HyBid's 320x50 banner view.
package net.pubnative.lite.sdk.views;

import android.content.Context;

/**
 * No size is set here: the view lays out as plain text, not at HyBid's fixed 320x50 banner size.
 */
public class HyBidBannerAdView extends HyBidAdView {
    public HyBidBannerAdView(Context context) {
        super(context);
    }
}
