package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityNr;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a New Radio (5G NR) cell identity.
 *
 * @see CellIdentityNr
 */
public final class NrMncString extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final NrMncString INSTANCE = new NrMncString();


    public NrMncString() {
        // The arity is 1 because invoke() takes a single NR cell identity.
        super(1);
    }


    /**
     * Returns the mobile network code string of the given New Radio (5G NR) cell identity.
     *
     * @return A New Radio (5G NR) Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityNr, which manages a New Radio (5G NR) Cell
        // Identity (identity of a New Radio (5G NR) base station).
        CellIdentityNr cellIdentityNr = (CellIdentityNr) value;

        // This may return null when the code is unknown, and it keeps leading zeros such as "05".
        return cellIdentityNr.getMncString();
    }
}
