package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityLte;

import zendenia.mitetra.home.core.CellIdentityMapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a stored LTE cell identity.
 *
 * @see CellIdentityLte
 */
public final class LteCellMnc extends Lambda implements Function1 {
    /** The LTE cell identity read by this function. */
    public final CellIdentityLte cellIdentity;


    /**
     * Creates a function reading the given LTE cell identity.
     *
     * @param cellIdentity A LTE Cell identity.
     */
    public LteCellMnc(CellIdentityLte cellIdentity) {
        // The arity is 1. The identity stored here is the one read, not the argument passed to
        // invoke().
        super(1);

        // Initializes the LTE cell Function.
        this.cellIdentity = cellIdentity;
    }


    /**
     * Returns the mobile network code string of the stored LTE cell identity.
     *
     * @return A LTE Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityLte; the stored cell identity is the one read.
        CellIdentityLte cellIdentityLte = (CellIdentityLte) value;

        // Reads the mobile network code string of the stored cell identity.
        return (String) CellIdentityMapper.map(this.cellIdentity, LteMncString.INSTANCE);
    }
}
