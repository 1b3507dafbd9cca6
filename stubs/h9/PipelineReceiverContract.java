// Stand-in for the network-measurement SDK's contract of a pipeline receiver that registers itself.
package h9;

import android.content.IntentFilter;

public interface PipelineReceiverContract {
    boolean isRegistered();

    IntentFilter getIntentFilter();
}
