/*
 * Navigation destination carrying a single Item; equals and hashCode depend only on that item, so
 * two instances wrapping equal items are interchangeable as keys, while toString stays the
 * Destination version.
 */
package app.converter;

import items.Item;

import kotlin.jvm.internal.Intrinsics;

import navigation.Destination;

public final class ItemDestination extends Destination {
    public final Item item;

    public ItemDestination(Item item) {
        super(0);
        this.item = item;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemDestination)) {
            return false;
        }
        ItemDestination other = (ItemDestination) o;
        // areEqual also treats two null items as equal.
        if (!Intrinsics.areEqual(item, other.item)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return item.hashCode();
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
