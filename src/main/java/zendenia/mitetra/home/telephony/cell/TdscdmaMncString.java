package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityTdscdma;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a Time-Division Synchronous
 * Code-Division Multiple Access cell identity.
 *
 * @see CellIdentityTdscdma
 */
public final class TdscdmaMncString extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final TdscdmaMncString INSTANCE = new TdscdmaMncString();


    public TdscdmaMncString() {
        // The arity is 1 because invoke() takes a single TD-SCDMA cell identity.
        super(1);
    }


    /**
     * Returns the mobile network code string of the given Time-Division Synchronous Code-Division
     * Multiple Access cell identity.
     *
     * @return A Time-Division Synchronous Code-Division Multiple Access Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityTdscdma, which manages a Time-Division Synchronous
        // Code-Division Multiple Access Cell Identity (identity of a Time-Division Synchronous
        // Code-Division Multiple Access base station).
        CellIdentityTdscdma cellIdentityTdscdma = (CellIdentityTdscdma) value;

        // This may return null when the code is unknown. The string form is the only accessor used
        // here, so leading zeros such as "05" are kept.
        return cellIdentityTdscdma.getMncString();
    }
}
