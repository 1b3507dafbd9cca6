package zendenia.mitetra.home.telephony.cell;

import android.telephony.CellIdentityNr;

import zendenia.mitetra.home.core.CellIdentityMapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Function that returns the mobile network code string of a stored New Radio (5G NR) cell
 * identity.
 *
 * @see CellIdentityNr
 */
public final class NrCellMnc extends Lambda implements Function1 {
    /** The New Radio (5G NR) cell identity read by this function. */
    public final CellIdentityNr cellIdentity;


    /**
     * Creates a function reading the given New Radio (5G NR) cell identity.
     *
     * @param cellIdentity A New Radio (5G NR) Cell identity.
     */
    public NrCellMnc(CellIdentityNr cellIdentity) {
        // The arity is 1. The NR identity stored here is the one read; the argument passed to
        // invoke() is never read.
        super(1);

        // Initializes the New Radio (5G NR) cell Function.
        this.cellIdentity = cellIdentity;
    }


    /**
     * Returns the mobile network code string of the stored New Radio (5G NR) cell identity.
     *
     * @return A New Radio (5G NR) Cell mobile network code.
     */
    @Override // = Function1.invoke()
    public final Object invoke(Object value) {
        // Casts the Object value to a CellIdentityNr; the stored cell identity is the one read.
        CellIdentityNr cellIdentityNr = (CellIdentityNr) value;

        // Reads the mobile network code string of the stored cell identity.
        return (String) CellIdentityMapper.mapNr(this.cellIdentity, NrMncString.INSTANCE);
    }
}
