package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityWcdma;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a Wideband Code-Division Multiple Access
 * cell identity.
 *
 * @see CellIdentityWcdma
 */
public final class WcdmaMncString extends Lambda implements Function1 {
    /** Shared instance of this function. */
    public static final WcdmaMncString INSTANCE = new WcdmaMncString();


    public WcdmaMncString() {
        super(1);
    }


    /**
     * Returns the mobile network code string of the given Wideband Code-Division Multiple Access
     * cell identity.
     *
     * @return A Wideband Code-Division Multiple Access Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityWcdma, which manages a Wideband Code-Division
        // Multiple Access Cell Identity (identity of a Wideband Code-Division Multiple Access base
        // station).
        CellIdentityWcdma cellIdentityWcdma = (CellIdentityWcdma) value;

        // This may return null when the code is unknown. Unlike String.valueOf(getMnc()), it keeps
        // leading zeros, so "05" is not turned into "5".
        return cellIdentityWcdma.getMncString();
    }
}
