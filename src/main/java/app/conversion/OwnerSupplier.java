package app.conversion;

import functions.Supplier;

import runtime.LambdaBase;

/**
 * Supplier that loads every row through the owner's dao on each call.
 */
public final class OwnerSupplier extends LambdaBase implements Supplier {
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
