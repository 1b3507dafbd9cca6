package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityWcdma;

import zendenia.mitetra.home.core.CellIdentityMapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a stored Wideband Code-Division Multiple
 * Access cell identity.
 *
 * @see CellIdentityWcdma
 */
public final class WcdmaCellMnc extends Lambda implements Function1 {
    /** The Wideband Code-Division Multiple Access cell identity read by this function. */
    public final CellIdentityWcdma cellIdentity;


    /**
     * Creates a function reading the given Wideband Code-Division Multiple Access cell identity.
     *
     * @param cellIdentity A Wideband Code-Division Multiple Access Cell identity.
     */
    public WcdmaCellMnc(CellIdentityWcdma cellIdentity) {
        // The arity is 1. The WCDMA identity stored here is the one read; the argument passed to
        // invoke() is never read.
        super(1);

        // Initializes the Wideband Code-Division Multiple Access cell Function.
        this.cellIdentity = cellIdentity;
    }


    /**
     * Returns the mobile network code string of the stored Wideband Code-Division Multiple Access
     * cell identity.
     *
     * @return A Wideband Code-Division Multiple Access Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityWcdma; the stored cell identity is the one read.
        CellIdentityWcdma cellIdentityWcdma = (CellIdentityWcdma) value;

        // Reads the mobile network code string of the stored cell identity.
        return (String) CellIdentityMapper.map(this.cellIdentity, WcdmaMncString.INSTANCE);
    }
}
