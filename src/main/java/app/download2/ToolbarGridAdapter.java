/*
 * Adapter that shows a list of CheckableItem in grid cells inflated from the given layout. Each
 * cell shows the item's label, and its level field is used as the image resource. A level of -1
 * hides the image.
 */
package app.download2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zendenia.mitetra.home.R;

import java.util.ArrayList;

import widget.CheckableItem;

public class ToolbarGridAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private ArrayList<CheckableItem> items;

    private int layoutRes;

    public ToolbarGridAdapter(Context context, ArrayList<CheckableItem> items, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Row ids come from each item's itemId, not from its position.
        return this.items.get(pos).itemId;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        // Reuses the recycled view when there is one; otherwise inflates without a parent.
        if (convertView == null) {
            view = this.inflater.inflate(this.layoutRes, (ViewGroup) null);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(R.id.toolbar_grid_text)).setText(this.items.get(pos).label);
        // -1 marks an item with no icon; any other level is passed as a drawable resource id.
        if (this.items.get(pos).level == -1) {
            view.findViewById(R.id.toolbar_grid_image).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.toolbar_grid_image)).setImageResource(this.items.get(pos).level);
        }
        return view;
    }
}
