/*
 * Exposes the screen_size string resource id as a static constant.
 */
package app.ads;

import zendenia.mitetra.home.R;

public class StringIds {
    public static final int screenSize = R.string.screen_size;
}
