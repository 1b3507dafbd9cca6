/*
 * Plain holder of one list row's image and text views and its position.
 */
package model;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public ImageView badge;
    public ImageView icon;
    public int position;
    public ImageView thumbnail;
    public TextView titleView;
    public TextView durationView;
}
