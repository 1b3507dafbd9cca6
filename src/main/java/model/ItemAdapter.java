/*
 * Array adapter that inflates one layout per row and gives the row at selectedPosition a highlight
 * background.
 */
package model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import app.consent3.ResourceIds;

public class ItemAdapter<T> extends ArrayAdapter<T> {
    private LayoutInflater inflater;
    private int layoutResource;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    public ItemAdapter(Context context, int layoutResource, List<T> items) {
        super(context, layoutResource, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and the recycled convertView is not passed on, so
        // a highlight set for an earlier position never carries over to other rows.
        View view = super.getView(position, inflater.inflate(layoutResource, null), parent);
        if (position == selectedPosition) {
            view.setBackgroundResource(ResourceIds.selectedItemBackground);
        }
        return view;
    }
}
