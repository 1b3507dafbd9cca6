/*
 * Base for trigger data sources that push their current triggers to a single registered listener
 * when told they have changed.
 */
package app.icmp;

import java.util.List;

public abstract class TriggerDataSource {
    public TriggerEvaluator.Listener listener;

    public abstract trigger.TriggerConfig getTriggerConfig();
    public abstract List<trigger.TriggerState> getTriggers();

    public void setListener(TriggerEvaluator.Listener listener) {
        this.listener = listener;
    }

    public final void notifyDataSourceUpdated() {
        String className = getClass().getName();
        Logger.debug("TriggerDataSource", StringBuilderFactory.create("dataSourceUpdated() ").append(className).append(" called with listener ").append(getListener()).toString());
        // Reading through getListener lets a subclass supply the listener; with none set the call
        // only logs, and getTriggers is not called.
        TriggerEvaluator.Listener currentListener = getListener();
        if (currentListener != null) {
            currentListener.onDataSourceUpdated(this, getTriggers());
        }
    }

    public TriggerEvaluator.Listener getListener() {
        return listener;
    }
}
