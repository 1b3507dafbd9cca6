package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityGsm;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a GSM cell identity.
 *
 * @see CellIdentityGsm
 */
public final class GsmMncString extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final GsmMncString INSTANCE = new GsmMncString();


    public GsmMncString() {
        super(1);
    }


    /**
     * Returns the mobile network code string of the given GSM cell identity.
     *
     * @return A GSM Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityGsm, which manages a GSM Cell Identity (identity
        // of a GSM base station).
        CellIdentityGsm cellIdentityGsm = (CellIdentityGsm) value;

        // This may return null when the code is unknown. The string form keeps leading zeros, so
        // "05" stays "05".
        return cellIdentityGsm.getMncString();
    }
}
