package model;

import java.util.ArrayList;

/**
 * Storage contract for media items; update takes the item together with its list position.
 */
public interface ItemRepository {
    public int count();

    public void replaceAll(ArrayList<MediaItem> list, String dirName);

    public long lookup(long id);

    public long insert(MediaItem item);

    public void update(MediaItem item, int nPos);
}
