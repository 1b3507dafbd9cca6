/*
 * Comparator that delegates to MediaItem.compareTo, so its ordering follows MediaItem.sortField at
 * each comparison.
 */
package model;

import java.util.Comparator;

public class MediaItemComparator implements Comparator<MediaItem> {
    @Override
    public int compare(MediaItem lhs, MediaItem rhs) {
        return lhs.compareTo(rhs);
    }
}
