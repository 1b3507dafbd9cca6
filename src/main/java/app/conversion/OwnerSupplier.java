/*
 * Zero-argument function that returns whatever the owner's dao findAll yields.
 */
package app.conversion;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerSupplier extends Lambda implements Function0 {
    public final DownloadManager owner;

    public OwnerSupplier(DownloadManager downloadManager) {
        super(0);
        this.owner = downloadManager;
    }

    @Override
    public final Object invoke() {
        return this.owner.dao.findAll();
    }
}
