/*
 * Exposes the ad dialog's layout resource id as a static constant.
 */
package app.ads;

import zendenia.mitetra.home.R;

public class LayoutIds {
    public static final int adDialog = R.layout.ad_dialog;
}
