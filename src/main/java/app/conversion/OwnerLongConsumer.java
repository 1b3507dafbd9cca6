/*
 * Adapts the owner's dao deleteById into a one-argument function that takes a numeric id.
 */
package app.conversion;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OwnerLongConsumer extends Lambda implements Function1 {
    public final DownloadManager owner;

    public OwnerLongConsumer(DownloadManager downloadManager) {
        super(1);
        this.owner = downloadManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted; longValue truncates a fractional value, so 3.9 deletes id 3.
        return this.owner.dao.deleteById(((Number) obj).longValue());
    }
}
