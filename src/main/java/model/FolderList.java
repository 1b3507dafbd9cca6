/*
 * A named, indexable list of entries that can be sorted by title, with a global sort mode. Every
 * add, addItems, remove and clear is mirrored into a private backing list whenever one is set.
 * After clear() the backing reference is null, so mirroring stops until it is set again. Equality
 * and string form depend only on the title.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class FolderList extends ArrayList<ListEntry> implements Comparable<FolderList> {
    private ArrayList<ListEntry> backing;
    public int index;
    public String title;
    /**
     * Shared by all instances: 0 sorts titles ascending, 1 descending, any other value treats all
     * lists as equal.
     */
    public static int sortMode = 0;

    @Override
    public void add(int position, ListEntry item) {
        // The mirror receives the item at its end, not at position.
        super.add(position, item);
        if (this.backing != null) {
            this.backing.add(item);
        }
    }

    @Override
    public boolean add(ListEntry item) {
        if (this.backing != null) {
            this.backing.add(item);
        }
        return super.add(item);
    }

    @Override
    public void clear() {
        super.clear();
        if (this.backing != null) {
            this.backing.clear();
            this.backing = null;
        }
    }

    public void addItems(List<ListEntry> items) {
        if (this.backing != null) {
            this.backing.addAll(items);
        }
        super.addAll(items);
    }

    @Override
    public boolean equals(Object obj) {
        // Two lists are equal when the other title is non-null and matches this title, whatever
        // their contents.
        return (obj instanceof FolderList) && ((FolderList) obj).title != null && ((FolderList) obj).title.equals(this.title);
    }

    @Override
    public int compareTo(FolderList other) {
        switch (sortMode) {
            case 0:
                // Throws NullPointerException if this title is null.
                return this.title.compareTo(other.title);
            case 1:
                return -this.title.compareTo(other.title);
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return this.title;
    }

    public FolderList(String title, ArrayList<ListEntry> items, int index) {
        addItems(items);
        this.title = title;
        this.index = index;
    }

    public FolderList(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public FolderList(String title) {
        this.title = title;
    }

    public String getKey() {
        return null;
    }

    public String getName() {
        return this.title;
    }

    public boolean removeItem(ListEntry item) {
        if (this.backing != null) {
            this.backing.remove(item);
        }
        return super.remove(item);
    }
}
