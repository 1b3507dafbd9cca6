/*
 * Exposes one drawable id: the background of a selected list item.
 */
package app.consent3;

import zendenia.mitetra.home.R;

/**
 * Resource ids that list adapters use.
 */
public class ResourceIds {
    public static final int selectedItemBackground = R.drawable.selected_item_background;
}
