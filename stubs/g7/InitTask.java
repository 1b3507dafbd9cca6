// Stand-in for the network-measurement SDK's start of its task layer with the app key. The task
// layer (task store, remote configuration, measurements) isn't in the repo, so it starts nothing.
package g7;

import android.content.Context;

public final class InitTask implements Runnable {
    public InitTask(Context context, String appKey) {
    }

    @Override
    public void run() {
    }
}
