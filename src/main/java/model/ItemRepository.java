/*
 * Storage contract for media items: load into a caller's list by folder name, insert, delete by
 * id, update one field, and get the max id.
 */
package model;

import java.util.ArrayList;

public interface ItemRepository {
    public int getMaxId();

    public void loadAll(ArrayList<MediaItem> list, String dirName);

    public long deleteById(long id);

    public long insert(MediaItem item);

    public void updateField(MediaItem item, int nPos);
}
