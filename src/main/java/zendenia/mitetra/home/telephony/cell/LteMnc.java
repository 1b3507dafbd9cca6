package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityLte;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code of a LTE cell identity, read through the integer
 * getter.
 *
 * @see CellIdentityLte
 */
public final class LteMnc extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final LteMnc INSTANCE = new LteMnc();


    public LteMnc() {
        // The arity is 1 because invoke() takes a single cell identity.
        super(1);
    }


    /**
     * Returns the mobile network code of the given LTE cell identity as a string.
     *
     * @return A LTE Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityLte, which manages a LTE Cell Identity (identity
        // of a LTE base station).
        CellIdentityLte cellIdentityLte = (CellIdentityLte) value;

        // Converts the integer mobile network code to a string.
        return String.valueOf(cellIdentityLte.getMnc());
    }
}
