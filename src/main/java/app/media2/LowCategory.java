/*
 * Category with level 0, shared through the static INSTANCE field.
 */
package app.media2;

public final class LowCategory extends Category {
    public static final LowCategory INSTANCE = new LowCategory();

    public LowCategory() {
        super(0);
    }
}
