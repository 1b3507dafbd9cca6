package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityLte;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a LTE cell identity.
 *
 * @see CellIdentityLte
 */
public final class LteMncString extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final LteMncString INSTANCE = new LteMncString();


    public LteMncString() {
        super(1);
    }


    /**
     * Returns the mobile network code string of the given LTE cell identity.
     *
     * @return A LTE Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityLte, which manages a LTE Cell Identity (identity
        // of a LTE base station).
        CellIdentityLte cellIdentityLte = (CellIdentityLte) value;

        // This may return null when the code is unknown, and it keeps leading zeros such as "05".
        return cellIdentityLte.getMncString();
    }
}
