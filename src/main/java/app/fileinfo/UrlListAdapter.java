/*
 * Shows ListItem entries with a title, an optional description and an icon, plus a delete button
 * that reports its row position to an OnDeleteListener. The click listener is attached once when a
 * row is inflated. Each bind refreshes the button's position tag, so a recycled row still reports
 * the right index. The leading rows counted by SiteRegistry.visibleSiteCount() hide the button.
 */
package app.fileinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.SiteRegistry;

import com.unity3d.ads.R;

import java.util.List;

public class UrlListAdapter extends ArrayAdapter<ListItem> implements View.OnClickListener
{
	private List<ListItem> items;
	private int layoutRes;
	private LayoutInflater inflater;
	private final OnDeleteListener listener;

    public UrlListAdapter(Context context, int layoutId, List<ListItem> items, OnDeleteListener listener) {
        super(context, layoutId, items);
        this.listener = listener;
        this.items = items;
        this.layoutRes = layoutId;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	/**
	 * Relies on ListItem.equals, so a match means an item with an equal description.
	 */
	public boolean contains(ListItem item) {
		return items.contains(item);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ListItem item = (ListItem)items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);

            holder = new ViewHolder();
            holder.titleText = (TextView)convertView.findViewById(R.id.title);
            holder.descText = (TextView)convertView.findViewById(zendenia.mitetra.home.R.id.desc);
            holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
            holder.deleteButton = (ImageView)convertView.findViewById(zendenia.mitetra.home.R.id.urllist_delete);
			holder.deleteButton.setOnClickListener(this);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();

        holder.titleText.setText(item.title);

        if (item.description != null) {
            holder.descText.setText(item.description);
            holder.descText.setVisibility(View.VISIBLE);
        }
        else
            holder.descText.setVisibility(View.GONE);

        holder.iconView.setImageResource(item.iconRes);
        // With a count of 3, positions 0 to 2 hide the delete button and 3 onward show it.
        holder.deleteButton.setVisibility(position < SiteRegistry.visibleSiteCount() ? View.GONE : View.VISIBLE);
        holder.deleteButton.setTag(Integer.valueOf(position));
        
        return convertView;
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == zendenia.mitetra.home.R.id.urllist_delete) {
			listener.onDelete((Integer)view.getTag());
		}
	}
	/**
	 * Receives the adapter position of the tapped row, as read from the button's tag.
	 */
	public interface OnDeleteListener{
		void onDelete(int index);
	}
	public class ViewHolder {        
		TextView titleText;
		TextView descText;
		ImageView iconView;
		ImageView deleteButton;
	}
}
