/*
 * The abstract base for list item menus: it keeps the Context given at construction for
 * subclasses, which must handle all three item events. Only the long press also receives the
 * item's list position.
 */
package app.consent3;

import android.content.Context;
import android.view.View;

import model.MediaItem;

/**
 * A menu over a list item: long press, play button and menu button of the item.
 */
public abstract class BaseMenu {
    protected final Context context;

    public BaseMenu(Context context) {
        this.context = context;
    }

    public abstract void onItemLongClick(View view, MediaItem item, int position);

    public abstract void onItemPlayClick(View view, MediaItem item);

    public abstract void onItemMenuClick(View view, MediaItem item);
}
