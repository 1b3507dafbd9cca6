/*
 * Passes a DownloadDao up to DelegatingTable and also keeps it in delegate2 for direct use.
 */
package app.wrapper;

import app.db.download.DownloadDao;
import app.network.DelegatingTable;

public final class DelegatingWrapper extends DelegatingTable {
    public final DownloadDao delegate2;

    public DelegatingWrapper(DownloadDao downloadDao) {
        super(downloadDao);
        this.delegate2 = downloadDao;
    }
}
