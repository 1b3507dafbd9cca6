/*
 * Function bound to one captured CellIdentityNr: each call passes that identity, together with the
 * shared MCC reader, to CellIdentityMapper and returns the result.
 */
package zendenia.mitetra.home.delegated;

import android.telephony.CellIdentityNr;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NrOperatorMapper extends Lambda implements Function1 {
   public final CellIdentityNr identity;

   public NrOperatorMapper(CellIdentityNr nr) {
      super(1);
      this.identity = nr;
   }

   @Override
   public final Object invoke(Object argument) {
      // The argument is only cast; the captured identity is what gets mapped.
      CellIdentityNr ignored = (CellIdentityNr)argument;
      // The cast means the mapper must return a String or null; any other type throws a
      // ClassCastException.
      return (String)CellIdentityMapper.mapNrOperator(this.identity, NrMccReader.INSTANCE);
   }
}
