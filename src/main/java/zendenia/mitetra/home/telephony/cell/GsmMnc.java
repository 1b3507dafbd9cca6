package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityGsm;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code of a GSM cell identity, read through the integer
 * getter.
 *
 * @see CellIdentityGsm
 */
public final class GsmMnc extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final GsmMnc INSTANCE = new GsmMnc();


    public GsmMnc() {
        // The arity is 1 because invoke() takes a single cell identity.
        super(1);
    }


    /**
     * Returns the mobile network code of the given GSM cell identity as a string.
     *
     * @return A GSM Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityGsm, which manages a GSM Cell Identity (identity
        // of a GSM base station).
        CellIdentityGsm cellIdentityGsm = (CellIdentityGsm) value;

        // Converts the integer mobile network code to a string.
        return String.valueOf(cellIdentityGsm.getMnc());
    }
}
