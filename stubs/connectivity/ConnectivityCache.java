// Stand-in for the data-collection SDK's source of its hidden-string table
// (connectivity.ConnectivityCache.table, which the provider installs as StringCodec's map supplier).
// By the owner's rule that table is not written: this one holds none and fails as StringCodec's own
// ThrowingSupplier does, so SDK code that decodes a string stops there.
package connectivity;

import app.location2.ThrowingSupplier;

import kotlin.jvm.functions.Function0;

public final class ConnectivityCache {
    public static final Function0 table = ThrowingSupplier.INSTANCE;
}
