/*
 * Function bound to one captured CellIdentityTdscdma: each call passes that identity and
 * PlmnFieldNames.OPERATOR_NAME to CellIdentityMapper and returns the result as a String.
 */
package zendenia.mitetra.home.delegated;

import android.telephony.CellIdentityTdscdma;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TdscdmaOperatorMapper extends Lambda implements Function1 {
   public final CellIdentityTdscdma identity;

   public TdscdmaOperatorMapper(CellIdentityTdscdma tdscdma) {
      super(1);
      // Captured at construction, so every invocation maps this same identity, whatever argument
      // is passed.
      this.identity = tdscdma;
   }

   @Override
   public final Object invoke(Object argument) {
      // The argument is only cast; the captured identity is what gets mapped.
      CellIdentityTdscdma ignored = (CellIdentityTdscdma)argument;
      // A result that is neither a String nor null throws a ClassCastException at this cast.
      return (String)CellIdentityMapper.mapTdscdmaOperator(this.identity, PlmnFieldNames.OPERATOR_NAME);
   }
}
