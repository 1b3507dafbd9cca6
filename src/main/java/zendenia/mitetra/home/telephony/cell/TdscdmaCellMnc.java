package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityTdscdma;

import zendenia.mitetra.home.core.CellIdentityMapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a stored Time-Division Synchronous
 * Code-Division Multiple Access cell identity.
 *
 * @see CellIdentityTdscdma
 */
public final class TdscdmaCellMnc extends Lambda implements Function1 {
    /** The Time-Division Synchronous Code-Division Multiple Access cell identity read by this
     * function. */
    public final CellIdentityTdscdma cellIdentity;


    /**
     * Creates a function reading the given Time-Division Synchronous Code-Division Multiple Access
     * cell identity.
     *
     * @param cellIdentity A Time-Division Synchronous Code-Division Multiple Access Cell identity.
     */
    public TdscdmaCellMnc(CellIdentityTdscdma cellIdentity) {
        // The arity is 1. The TD-SCDMA identity stored here is the one read; the argument passed
        // to invoke() is never read.
        super(1);

        // Initializes the Time-Division Synchronous Code-Division Multiple Access cell Function.
        this.cellIdentity = cellIdentity;
    }


    /**
     * Returns the mobile network code string of the stored Time-Division Synchronous Code-Division
     * Multiple Access cell identity.
     *
     * @return A Time-Division Synchronous Code-Division Multiple Access Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityTdscdma; the stored cell identity is the one read.
        CellIdentityTdscdma cellIdentityTdscdma = (CellIdentityTdscdma) value;

        // Reads the mobile network code string of the stored cell identity.
        return (String) CellIdentityMapper.map(this.cellIdentity, TdscdmaMncString.INSTANCE);
    }
}
