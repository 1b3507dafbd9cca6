package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityGsm;

import zendenia.mitetra.home.core.CellIdentityMapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a stored GSM cell identity.
 *
 * @see CellIdentityGsm
 */
public final class GsmCellMnc extends Lambda implements Function1 {
    /** The GSM cell identity read by this function. */
    public final CellIdentityGsm cellIdentity;


    /**
     * Creates a function reading the given GSM cell identity.
     *
     * @param cellIdentity A GSM Cell identity.
     */
    public GsmCellMnc(CellIdentityGsm cellIdentity) {
        // The arity is 1. The identity stored here is the one read, not the argument passed to
        // invoke().
        super(1);

        // Initializes the GSM cell Function.
        this.cellIdentity = cellIdentity;
    }


    /**
     * Returns the mobile network code string of the stored GSM cell identity.
     *
     * @return A GSM Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityGsm; the stored cell identity is the one read.
        CellIdentityGsm cellIdentityGsm = (CellIdentityGsm) value;

        // Reads the mobile network code string of the stored cell identity.
        return (String) CellIdentityMapper.map(this.cellIdentity, GsmMncString.INSTANCE);
    }
}
