/*
 * Callback contract for a running transfer: status queries, event notices with extras, total size,
 * and byte progress with ranges.
 */
package app.http;

import android.os.Bundle;

public interface TransferTask {

    int getStatus();

    boolean isRunning();

    void notifyStatus(int eventType, Bundle extras);

    void setTotalSize(long position);

    void onProgress(long bytesRead, long[][] ranges);
}
