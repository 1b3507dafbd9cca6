package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityWcdma;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code of a Wideband Code-Division Multiple Access cell
 * identity, read through the integer getter.
 *
 * @see CellIdentityWcdma
 */
public final class WcdmaMnc extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final WcdmaMnc INSTANCE = new WcdmaMnc();


    public WcdmaMnc() {
        // The arity is 1 because invoke() takes a single WCDMA cell identity.
        super(1);
    }


    /**
     * Returns the mobile network code of the given Wideband Code-Division Multiple Access cell
     * identity as a string.
     *
     * @return A Wideband Code-Division Multiple Access Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityWcdma, which manages a Wideband Code-Division
        // Multiple Access Cell Identity (identity of a Wideband Code-Division Multiple Access base
        // station).
        CellIdentityWcdma cellIdentityWcdma = (CellIdentityWcdma) value;

        // Converts the integer mobile network code to a string.
        return String.valueOf(cellIdentityWcdma.getMnc());
    }
}
