/*
 * Base for categories that each carry one fixed integer level.
 */
package app.media2;

public abstract class Category {
    public final int level;

    public Category(int level) {
        this.level = level;
    }
}
