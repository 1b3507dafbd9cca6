/*
 * Holds a row's title, description and icon. Equality compares descriptions only, so an item with
 * a null description equals nothing.
 */
package app.fileinfo;

public class ListItem {

    public String title;
    public String description;
    public int iconRes;

    public ListItem(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ListItem && description != null && description.equals(((ListItem) object).description);
    }
}
