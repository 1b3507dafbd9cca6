// Stand-in for HyBid's 300x250 view.
package net.pubnative.lite.sdk.views;

import android.content.Context;

/**
 * No size is set here: the view lays out as plain text, not at HyBid's fixed 300x250 size.
 */
public class HyBidMRectAdView extends HyBidAdView {
    public HyBidMRectAdView(Context context) {
        super(context);
    }
}
