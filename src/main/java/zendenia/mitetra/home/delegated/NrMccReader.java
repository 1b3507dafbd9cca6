/*
 * Stateless function that casts its argument to CellIdentityNr and returns that identity's MCC
 * string; the shared INSTANCE is handed to the NR operator mapping.
 */
package zendenia.mitetra.home.delegated;

import android.telephony.CellIdentityNr;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NrMccReader extends Lambda implements Function1 {
   public static final NrMccReader INSTANCE = new NrMccReader();

   public NrMccReader() {
      super(1);
   }

   @Override
   public final Object invoke(Object argument) {
      // A non-NR argument fails this cast with a ClassCastException.
      return ((CellIdentityNr)argument).getMccString();
   }
}
