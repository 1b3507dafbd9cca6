// Stand-in for the data-collection SDK's receiver of dispatched broadcasts (callback.ActionCallback),
// which the repo lacks: DispatchJob hands it each matching intent with the time it arrived.
package callback;

import android.content.Intent;

public interface ActionCallback {
    void onAction(Intent intent, long receivedAt);
}
