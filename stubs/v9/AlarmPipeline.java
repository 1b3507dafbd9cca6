// Stand-in for the network-measurement SDK's alarm pipeline: initialising it keeps the key it runs
// with. Arming alarms for the SDK's tasks belongs to its task engine, which isn't in the repo.
package v9;

import android.content.Context;

public final class AlarmPipeline {
    public static final AlarmPipeline INSTANCE = new AlarmPipeline();

    private volatile String key;

    public boolean isInitialised() {
        return key != null;
    }

    public void initialise(Context context, String key) {
        this.key = key;
    }
}
