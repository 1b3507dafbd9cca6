/*
 * Renders FolderList entries as rows with a name, an optional key line and a type icon, and
 * forwards taps on the two row buttons to a PlaylistActionListener. getView rewrites each button's
 * tag with the current position on every bind, so a recycled row reports the right index. onClick
 * reads that tag back, maps button 1 to action 1 and the other button to 0.
 */
package app.fileinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.FolderList;
import model.ItemViewHolder;

import zendenia.mitetra.home.R;

import java.util.List;

public class PlaylistAdapter extends ArrayAdapter<FolderList> implements View.OnClickListener {
    private List<FolderList> items;
    private int layoutRes;
    private LayoutInflater inflater;
    private PlaylistPanel.PlaylistActionListener listener;

    public PlaylistAdapter(Context context, int layoutId, List<FolderList> items, PlaylistPanel.PlaylistActionListener listener) {
        super(context, layoutId, items);

        this.items = items;
        this.layoutRes = layoutId;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }
    /**
     * Type 1 maps to the video icon, 0 to the audio icon, and any other value to the add icon.
     */
    public static int iconForType(int type) {

        return type == 1 ? R.drawable.ic_playlist_video : type == 0 ? R.drawable.ic_playlist_audio : R.drawable.ic_menu_add;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        FolderList item = items.get(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(layoutRes, null);

            holder = new ItemViewHolder();
            holder.position = position;
            holder.titleView = (TextView)convertView.findViewById(com.unity3d.ads.R.id.title);
            holder.durationView = (TextView)convertView.findViewById(R.id.desc);
            holder.thumbnail = (ImageView)convertView.findViewById(com.unity3d.ads.R.id.icon);
            holder.icon = (ImageView)convertView.findViewById(R.id.playlist_item_btn1);
            holder.badge = (ImageView)convertView.findViewById(R.id.playlist_item_btn2);
            convertView.setTag(holder);
        }
        else
            holder = (ItemViewHolder)convertView.getTag();

        holder.titleView.setText(item.getName());
        String key = item.getKey();
        // A null key hides the second line entirely.
        if (key != null) {
            holder.durationView.setText(key);
            holder.durationView.setVisibility(View.VISIBLE);
        }
        else
            holder.durationView.setVisibility(View.GONE);

        holder.thumbnail.setImageResource(iconForType(item.index));
        holder.icon.setTag(Integer.valueOf(position));
        holder.badge.setTag(Integer.valueOf(position));
        holder.icon.setOnClickListener(this);
        holder.badge.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in getView; with no listener, the tap does nothing.
        int position = (Integer)v.getTag();

        if (listener != null)
            listener.onItemAction(position, v.getId() == R.id.playlist_item_btn1 ? 1 : 0);
    }

}
