/*
 * providerAt maps 0, 1 and 2 to Unset, Pending and Done, and any other index throws
 * IndexOutOfBoundsException.
 */
package app.prefs;

import app.state.Done;
import app.state.IntState;
import app.state.Pending;
import app.state.Unset;

public final class ProviderKt {
    public static IntState providerAt(int i) {
        return (IntState) kotlin.collections.CollectionsKt.listOf(new IntState[]{Unset.INSTANCE, Pending.INSTANCE, Done.INSTANCE}).get(i);
    }
}
