package widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A checkable item that records its checked state and forwards changes to a listener.
 */
public class CheckableItem
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * The item ID.
     */
    public int itemId;

    /**
     * The label.
     */
    public String label;

    /**
     * The checked flag.
     */
    public boolean checked;

    /**
     * Passed through unchanged by every constructor; this class does not read it.
     */
    public int level;

    /**
     * The listener that state changes are forwarded to.
     */
    public CompoundButton.OnCheckedChangeListener listener;

    /**
     * Updates checked before notifying, so the listener sees the new state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        checked = isChecked;
        // The listener is null unless given to the five-argument constructor, so it is notified
        // only when set.
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Creates the item with a label built from a string resource.
     *
     * @param context the context to resolve the string resource
     * @param itemId  the item ID
     * @param resId   the string resource ID
     * @param level   the level
     */
    public CheckableItem(Context context, int itemId, int resId, int level) {
        // The label is resolved once here; it does not follow later locale changes.
        this(itemId,
                context.getString(resId),
                level,
                null,
                false);
    }

    /**
     * Creates the item with the label taken directly from a string.
     *
     * @param itemId the item ID
     * @param label  the label
     * @param level  the level
     */
    public CheckableItem(int itemId, String label, int level) {
        this(itemId, label, level, null, false);
    }

    /**
     * Creates the item.
     *
     * @param itemId   the item ID
     * @param label    the item title
     * @param level    the level
     * @param callback the callback when the state is changed, or null
     * @param checked  true if the item should initially be checked
     */
    public CheckableItem(int itemId,
                         String label,
                         int level,
                         CompoundButton.OnCheckedChangeListener callback,
                         boolean checked) {
        this.itemId = itemId;
        this.label = label;
        this.level = level;
        this.listener = callback;
        this.checked = checked;
    }

    /**
     * Leaves every field at its default, including a null listener and label.
     */
    public CheckableItem() {

    }
}
