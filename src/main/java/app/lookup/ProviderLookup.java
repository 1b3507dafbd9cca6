/*
 * Maps an index to one of nine DelegateType singletons.
 */
package app.lookup;

import delegate.DelegateType;
import delegate.DelegateTypeCode1;
import delegate.DelegateTypeCode2;
import delegate.DelegateTypeCode3;
import delegate.DelegateTypeCode4;
import delegate.DelegateTypeCode5;
import delegate.DelegateTypeCode6;
import delegate.DelegateTypeCode7;
import delegate.DelegateTypeCode8;
import delegate.NullRequest;

import kotlin.collections.CollectionsKt;

public final class ProviderLookup {
   public static DelegateType getProvider(final int index) {
      // A new nine-element list is built on every call. Index 0 gives NullRequest, and 1 to 8 give
      // the matching DelegateTypeCode; for example, 3 returns DelegateTypeCode3.INSTANCE. Any
      // index outside 0 to 8 makes List.get throw IndexOutOfBoundsException.
      return (DelegateType)CollectionsKt.listOf(new DelegateType[]{NullRequest.INSTANCE, DelegateTypeCode1.INSTANCE, DelegateTypeCode2.INSTANCE, DelegateTypeCode3.INSTANCE, DelegateTypeCode4.INSTANCE, DelegateTypeCode5.INSTANCE, DelegateTypeCode6.INSTANCE, DelegateTypeCode7.INSTANCE, DelegateTypeCode8.INSTANCE}).get(index);
   }
}
