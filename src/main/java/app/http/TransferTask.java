package app.http;

import android.os.Bundle;

/**
 * Callback surface for a running transfer; implementations report status, position and downloaded
 * byte ranges.
 */
public interface TransferTask {

    int getStatus();

    boolean isRunning();

    void notifyEvent(int eventType, Bundle extras);

    void setPosition(long position);

    void updateRanges(long bytesRead, long[][] ranges);
}
