package app.prefs;

import app.state.Done;
import app.state.IntState;
import app.state.Pending;
import app.state.Unset;

public final class ProviderKt {
    /**
     * Index 0 is Unset, 1 Pending, 2 Done; any other index throws.
     */
    public static IntState providerAt(int i) {
        return (IntState) wh.n_2.j(new IntState[]{Unset.INSTANCE, Pending.INSTANCE, Done.INSTANCE}).get(i);
    }
}
