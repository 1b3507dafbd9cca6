/*
 * Category with level 2, shared through the static INSTANCE field.
 */
package app.media2;

public final class HighCategory extends Category {
    public static final HighCategory INSTANCE = new HighCategory();

    public HighCategory() {
        super(2);
    }
}
