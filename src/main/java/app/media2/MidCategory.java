/*
 * Category with level 1, shared through the static INSTANCE field.
 */
package app.media2;

public final class MidCategory extends Category {
    public static final MidCategory INSTANCE = new MidCategory();

    public MidCategory() {
        super(1);
    }
}
