/*
 * Holds the videos of one group type, with an expanded flag that starts true.
 */
package model;

import java.util.ArrayList;

public class ItemGroup {
    public int groupType;
    public boolean expanded = true;
    public ArrayList<VideoInfo> videos;

    public ItemGroup(ArrayList<VideoInfo> list, int type) {
        this.videos = list;
        this.groupType = type;
    }
}
